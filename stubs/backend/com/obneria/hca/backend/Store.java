// Backend stand-in: the server's state, in memory, with the reference data read from seed.json.
package com.obneria.hca.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** Fields of the user row that the app reads, all sent as strings. */
    static final String[] USER_FIELDS = {"id", "full_name", "email_id", "phone_number", "country_code", "gender",
            "birth_date", "user_height", "user_weight", "target_weight", "user_bmi", "user_bmr", "frequently_exercise",
            "food_mostly_eaten_at", "cuisine_ids", "spent_on_meal", "diet_plan", "medical_condition_ids",
            "allergic_condition_ids", "other_medical", "other_allergy", "is_profile_completed", "profile_image_url",
            "facebook_id", "google_account_id", "instagram_id", "firebase_auth_id", "fcm_id", "os_type",
            "secure_token", "created_on", "updated_on"};

    public final JsonObject seed;
    public final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    private int lastId = 100;

    public Store() {
        seed = seed("seed.json");
    }

    /** Reference data from a JSON file beside this class. */
    public static JsonObject seed(String name) {
        return JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public JsonObject userByToken(String token) {
        for (JsonObject user : users) {
            if (token.equals(user.get("secure_token").getAsString())) {
                return user;
            }
        }
        return null;
    }

    public JsonObject userByEmail(String email) {
        for (JsonObject user : users) {
            if (user.get("email_id").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    public JsonObject userById(String id) {
        for (JsonObject user : users) {
            if (user.get("id").getAsString().equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** A new user row with every field present. */
    public JsonObject newUser(String email, String password) {
        JsonObject user = new JsonObject();
        for (String field : USER_FIELDS) {
            user.addProperty(field, "");
        }
        for (String field : new String[]{"user_height", "user_weight", "target_weight", "user_bmi", "user_bmr", "birth_date"}) {
            user.addProperty(field, "0");
        }
        user.addProperty("id", nextId());
        user.addProperty("email_id", email);
        user.addProperty("is_profile_completed", "0");
        user.addProperty("created_on", now());
        user.addProperty("updated_on", now());
        newToken(user);
        users.add(user);
        passwords.put(user.get("id").getAsString(), hash(password));
        return user;
    }

    public boolean passwordMatches(JsonObject user, String password) {
        return hash(password).equals(passwords.get(user.get("id").getAsString()));
    }

    public void setPassword(JsonObject user, String password) {
        passwords.put(user.get("id").getAsString(), hash(password));
    }

    public void newToken(JsonObject user) {
        user.addProperty("secure_token", UUID.randomUUID().toString());
    }

    /** Copies the given form fields that are user fields onto the user. */
    public void update(JsonObject user, Map<String, String> form, String... fields) {
        for (String field : fields) {
            if (form.containsKey(field)) {
                user.addProperty(field, form.get(field));
            }
        }
        user.addProperty("updated_on", now());
    }

    static String hash(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
