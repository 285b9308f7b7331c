package com.obneria.hca;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.backend.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/** The backend stand-in for tests, started once per class loader before the app reads hca.base_url. */
public final class TestBackend {

    public static final BackendServer SERVER = start();

    private static BackendServer start() {
        try {
            BackendServer server = new BackendServer().start(0);
            System.setProperty("hca.base_url", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (the backend has answered), for at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a phone the installed app is signed; Robolectric's package info has no signature. */
    public static void signPackage(Context context) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("0102030405")};
    }

    /** A user made on the backend and signed in on the device, as the login screen leaves it. */
    public static JsonObject signIn(Context context, String email, boolean profileCompleted) {
        JsonObject user;
        synchronized (SERVER.store) {
            user = SERVER.store.newUser(email, "secret123");
            user.addProperty("full_name", "Test User");
            user.addProperty("is_profile_completed", profileCompleted ? "1" : "0");
        }
        AppPref.saveSecureToken(context, user.get("secure_token").getAsString());
        AppPref.saveUserID(context, user.get("id").getAsString());
        AppPref.saveEmailId(context, email);
        AppPref.saveName(context, "Test User");
        AppPref.saveIsProfileCompleted(context, profileCompleted ? "1" : "0");
        AppPref.setLogin(context);
        return user;
    }

    private TestBackend() {
    }
}
