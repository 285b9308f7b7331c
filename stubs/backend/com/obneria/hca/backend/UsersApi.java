// Backend stand-in: accounts and tokens (users/*).
package com.obneria.hca.backend;

import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;
import com.obneria.hca.backend.BackendServer.Message;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UsersApi {

    static final String[] PROFILE_FIELDS = {"target_weight", "user_height", "user_weight", "frequently_exercise",
            "food_mostly_eaten_at", "cuisine_ids", "spent_on_meal", "diet_plan", "medical_condition_ids",
            "allergic_condition_ids", "other_medical", "other_allergy"};

    /** Password reset codes by lower-case email, issued by users/forgot_password (the stand-in can't mail them). */
    public final Map<String, String> resetCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    UsersApi(BackendServer server) {
        Store store = server.store;
        server.route("users/login", false, r -> {
            JsonObject user = store.userByEmail(r.get("email_id"));
            if (user == null || !store.passwordMatches(user, r.get("password"))) {
                throw new ApiError("Invalid email or password");
            }
            store.update(user, r.form, "fcm_id", "os_type", "firebase_auth_id");
            return user;
        });
        server.route("users/sign_up", false, r -> {
            if (r.get("email_id").isEmpty() || r.get("password").isEmpty()) {
                throw new ApiError("Email and password are required");
            }
            if (store.userByEmail(r.get("email_id")) != null) {
                throw new ApiError("This email is already registered");
            }
            JsonObject user = store.newUser(r.get("email_id"), r.get("password"));
            store.update(user, r.form, "fcm_id", "os_type", "firebase_auth_id", "birth_date", "gender");
            return user;
        });
        server.route("users/social_sign_up", false, r -> {
            String type = r.get("type");
            if (r.get("email_id").isEmpty() || r.get("social_channel_id").isEmpty()
                    || !(type.equals("google") || type.equals("facebook"))) {
                throw new ApiError("Could not sign in with this account");
            }
            JsonObject user = store.userByEmail(r.get("email_id"));
            if (user == null) {
                user = store.newUser(r.get("email_id"), UUID.randomUUID().toString());
            }
            if (user.get("full_name").getAsString().isEmpty()) {
                user.addProperty("full_name", r.get("name").trim());
            }
            if (user.get("profile_image_url").getAsString().isEmpty() && r.get("profile_image").startsWith("http")) {
                user.addProperty("profile_image_url", r.get("profile_image"));
            }
            user.addProperty(type.equals("google") ? "google_account_id" : "facebook_id", r.get("social_channel_id"));
            store.update(user, r.form, "fcm_id", "os_type", "firebase_auth_id");
            return user;
        });
        server.route("users/forgot_password", false, r -> {
            JsonObject user = store.userByEmail(r.get("email_id"));
            if (user == null) {
                throw new ApiError("No account is registered with this email");
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            resetCodes.put(r.get("email_id").toLowerCase(), code);
            System.out.println("Password reset code for " + r.get("email_id") + ": " + code);
            return new Message("A reset code has been sent to your email", new JsonObject());
        });
        server.route("users/validate_forgot_password", false, r -> {
            JsonObject user = store.userByEmail(r.get("email_id"));
            String code = resetCodes.get(r.get("email_id").toLowerCase());
            if (user == null || code == null || !code.equals(r.get("otp"))) {
                throw new ApiError("Invalid or expired code");
            }
            if (r.get("password").length() < 6) {
                throw new ApiError("Password must be at least 6 characters");
            }
            store.setPassword(user, r.get("password"));
            resetCodes.remove(r.get("email_id").toLowerCase());
            store.newToken(user);
            return new Message("Your password has been reset, please log in", new JsonObject());
        });
        server.route("users/sign_up_profile", true, r -> {
            store.update(r.user, r.form, PROFILE_FIELDS);
            ProfileApi.bodyIndexes(r.user);
            r.user.addProperty("is_profile_completed", "1");
            store.newToken(r.user);
            return r.user;
        });
        server.route("users/logout", true, r -> {
            store.newToken(r.user);
            return new JsonObject();
        });
        server.route("users/update_token", true, r -> {
            r.user.addProperty("fcm_id", r.form.containsKey("fcm_id") ? r.get("fcm_id") : r.get("token"));
            return new JsonObject();
        });
    }
}
