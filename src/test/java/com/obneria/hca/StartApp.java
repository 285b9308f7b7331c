/*
 * Walks the app screen by screen from SplashActivity, for at most five screens, printing each
 * screen's class name and the visible text of its view tree. After each screen settles, every
 * Intent it started is drained. Those without a component are printed as system requests, and the
 * last explicit one is built as the next screen. The walk stops early when a screen starts no
 * explicit activity.
 */
package com.obneria.hca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.hca.SplashLoginSignup.Activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The README's start command: opens SplashActivity under Robolectric against the backend stand-in and
 * prints each screen it reaches with its visible text. Not part of the test suite (run with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        System.out.println("Backend stand-in at " + TestBackend.SERVER.baseUrl());
    }

    @Test
    public void start() {
        // Robolectric's package info carries no signature, so one is set before the splash is
        // built.
        TestBackend.signPackage(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 5 && screen != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // A condition that never holds makes idleUntil keep running the main looper for its
            // full 10 s. This gives backend replies time to arrive and be handled before the
            // screen's text is read.
            TestBackend.idleUntil(() -> false);
            System.out.println("== Screen: " + screen.getClass().getSimpleName());
            StringBuilder text = new StringBuilder();
            visibleText(screen.getWindow().getDecorView(), text);
            System.out.println(text);
            Intent next = null;
            // The queue is drained completely, so a later explicit Intent replaces an earlier one.
            // For example, a screen that starts A and then B moves on to B.
            for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (started.getComponent() == null) {
                    System.out.println("== Asked the system: " + started.getAction());
                } else {
                    next = started;
                }
            }
            // A null next ends the loop through the screen != null check.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so the run fails with the class name that could not be loaded.
            throw new IllegalStateException(e);
        }
    }

    private static void visibleText(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text takes precedence over the hint. Text prints in brackets; an empty field with a
            // hint "Email" would print "  (Email)".
            if (text.getText().length() > 0) {
                out.append("  [").append(text.getText()).append("]\n");
            } else if (text.getHint() != null) {
                out.append("  (").append(text.getHint()).append(")\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
