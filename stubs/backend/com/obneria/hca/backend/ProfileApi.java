// Backend stand-in: the user's profile, photo and medical/allergy conditions (users/update_profile, users/get_user_data, ...).
package com.obneria.hca.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;
import com.obneria.hca.backend.BackendServer.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ProfileApi {

    static final String[] BASIC_FIELDS = {"full_name", "phone_number", "email_id", "birth_date", "user_height",
            "user_weight", "target_weight", "frequently_exercise", "country_code", "gender"};
    static final String[] FOOD_FIELDS = {"food_mostly_eaten_at", "spent_on_meal", "diet_plan", "cuisine_ids"};

    /** Reference lists from profile.json: {id, title} rows; diet types also have a description. */
    public final List<JsonObject> allergies = new ArrayList<>();
    public final List<JsonObject> conditions = new ArrayList<>();
    public final List<JsonObject> cuisines = new ArrayList<>();
    public final List<JsonObject> dietTypes = new ArrayList<>();

    ProfileApi(BackendServer server) {
        Store store = server.store;
        JsonObject seed = Store.seed("profile.json");
        fill(allergies, seed, "allergic_conditions");
        fill(conditions, seed, "medical_conditions");
        fill(cuisines, seed, "cuisines");
        fill(dietTypes, seed, "diet_types");

        server.route("dashboard/get_list", true, r -> {
            JsonObject data = new JsonObject();
            data.add("allergic_conditions", BackendServer.GSON.toJsonTree(allergies));
            data.add("medical_conditions", BackendServer.GSON.toJsonTree(conditions));
            data.add("cuisines", BackendServer.GSON.toJsonTree(cuisines));
            return data;
        });
        server.route("diet_plans/get_list", true, r -> {
            JsonObject data = new JsonObject();
            data.add("records", BackendServer.GSON.toJsonTree(dietTypes));
            return data;
        });
        server.route("users/get_user_data", true, r -> {
            JsonObject user = store.userById(r.get("id"));
            if (user == null) {
                throw new ApiError("User not found");
            }
            return user;
        });
        server.route("users/get_user_info", true, r -> {
            JsonObject user = store.userById(r.get("user_id"));
            if (user == null) {
                // A call peer may be a trainer.
                user = server.coaches.trainer(r.get("user_id"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", r.get("user_id"));
            for (String field : new String[]{"full_name", "profile_image_url"}) {
                info.add(field, user.get(field));
            }
            info.add("user_profile_image", user.get("profile_image_url"));
            return info;
        });
        server.route("users/update_burn_calories", true, r -> {
            r.user.addProperty("burn_calories", r.get("burn_cal"));
            return new JsonObject();
        });
        server.route("users/update_profile", true, r -> {
            if (r.form.containsKey("full_name") && r.get("full_name").trim().isEmpty()) {
                throw new ApiError("Please enter name");
            }
            JsonObject other = store.userByEmail(r.get("email_id"));
            if (other != null && other != r.user) {
                throw new ApiError("This email is already registered");
            }
            for (String field : BASIC_FIELDS) {
                // Numbers and email not given (e.g. "" from the social sign-up) keep their stored value.
                if (r.form.containsKey(field) && !(r.get(field).isEmpty() && keptWhenEmpty(field))) {
                    r.user.addProperty(field, r.get(field));
                }
            }
            r.user.addProperty("updated_on", Store.now());
            bodyIndexes(r.user);
            return new Message("Profile updated successfully", r.user);
        });
        server.route("users/update_allergic_and_medical_conditions", true, r -> {
            store.update(r.user, r.form, "medical_condition_ids", "allergic_condition_ids");
            return new Message("Medical profile updated successfully", r.user);
        });
        server.route("users/update_food_preference", true, r -> {
            store.update(r.user, r.form, FOOD_FIELDS);
            return new Message("Food preferences updated successfully", r.user);
        });
        server.route("users/upload_profile_image", true, r -> {
            byte[] image = r.files.get("profile_image");
            if (image == null || image.length == 0) {
                throw new ApiError("Please choose an image");
            }
            String name = "profile_" + r.user.get("id").getAsString() + "_" + store.nextId() + ".jpg";
            server.files.put(name, image);
            r.user.addProperty("profile_image_url", server.baseUrl() + "files/" + name);
            r.user.addProperty("updated_on", Store.now());
            return new Message("Profile image updated successfully", r.user);
        });
    }

    private static void fill(List<JsonObject> list, JsonObject seed, String key) {
        for (JsonElement row : seed.getAsJsonArray(key)) {
            list.add(row.getAsJsonObject());
        }
    }

    private static boolean keptWhenEmpty(String field) {
        return field.equals("email_id") || field.equals("birth_date") || field.startsWith("user_") || field.equals("target_weight");
    }

    /**
     * Recomputes user_bmi (kg/m², height kept in inches) and user_bmr (Mifflin-St Jeor, kcal/day) from the
     * stored height, weight, gender and birth date; "0" when height or weight is missing.
     */
    static void bodyIndexes(JsonObject user) {
        double kg = number(user, "user_weight");
        double cm = number(user, "user_height") * 2.54;
        if (kg <= 0 || cm <= 0) {
            user.addProperty("user_bmi", "0");
            user.addProperty("user_bmr", "0");
            return;
        }
        user.addProperty("user_bmi", String.format(Locale.US, "%.1f", kg / (cm / 100 * cm / 100)));
        long birth = (long) number(user, "birth_date");
        int age = 30;
        if (birth > 0) {
            Calendar born = Calendar.getInstance();
            born.setTimeInMillis(birth * 1000);
            Calendar now = Calendar.getInstance();
            age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
        }
        double bmr = 10 * kg + 6.25 * cm - 5 * age + ("male".equalsIgnoreCase(user.get("gender").getAsString()) ? 5 : -161);
        user.addProperty("user_bmr", String.valueOf(Math.round(bmr)));
    }

    private static double number(JsonObject user, String field) {
        try {
            return Double.parseDouble(user.get(field).getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
