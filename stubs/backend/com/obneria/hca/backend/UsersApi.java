// Backend stand-in: accounts and tokens (users/*).
package com.obneria.hca.backend;

import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;

public class UsersApi {

    static final String[] PROFILE_FIELDS = {"target_weight", "user_height", "user_weight", "frequently_exercise",
            "food_mostly_eaten_at", "cuisine_ids", "spent_on_meal", "diet_plan", "medical_condition_ids",
            "allergic_condition_ids", "other_medical", "other_allergy"};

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
        server.route("users/sign_up_profile", true, r -> {
            store.update(r.user, r.form, PROFILE_FIELDS);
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
