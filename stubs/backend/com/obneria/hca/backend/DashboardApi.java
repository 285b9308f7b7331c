// Backend stand-in: the home dashboard and the app version (dashboard/*).
package com.obneria.hca.backend;

import com.google.gson.JsonObject;

public class DashboardApi {

    DashboardApi(BackendServer server) {
        Store store = server.store;
        server.route("dashboard/get_version", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("current_version", store.seed.get("current_version").getAsString());
            return data;
        });
        server.route("dashboard/get_user_data", true, r -> {
            JsonObject user = r.user;
            JsonObject info = new JsonObject();
            for (String field : new String[]{"birth_date", "user_weight", "user_height", "target_weight", "gender",
                    "frequently_exercise", "user_bmi", "user_bmr"}) {
                info.add(field, user.get(field));
            }
            double bmr = Double.parseDouble(user.get("user_bmr").getAsString());
            double goalEnergy = bmr > 0 ? bmr : 2000;
            info.addProperty("user_age", 0);
            info.addProperty("goal_energy", String.valueOf(Math.round(goalEnergy)));
            info.addProperty("goal_protein", String.valueOf(Math.round(goalEnergy * 0.15 / 4)));
            info.addProperty("goal_carbohydrate", String.valueOf(Math.round(goalEnergy * 0.55 / 4)));
            info.addProperty("goal_lipid_fat", String.valueOf(Math.round(goalEnergy * 0.30 / 9)));
            info.addProperty("goal_cholesterol", "300");
            for (String taken : new String[]{"energy_taken", "protein_taken", "carbohydrate_taken", "cholesterol_taken",
                    "lipid_fat_taken", "burn_calories", "current_points"}) {
                info.addProperty(taken, "0");
            }
            info.addProperty("total_glasses", "0");
            info.addProperty("water_goal", "8");
            info.addProperty("energy_burn_goal", "500");
            info.addProperty("is_display", "0");
            info.addProperty("popup_image", "");
            info.addProperty("title", "");
            info.addProperty("message", "");
            JsonObject remain = new JsonObject();
            for (int slot = 1; slot <= 5; slot++) {
                remain.addProperty("remain_" + slot, "0");
            }
            info.add("remain_calaries", remain);
            JsonObject data = new JsonObject();
            data.add("user_data", info);
            return data;
        });
    }
}
