// Backend stand-in: the home dashboard and the app version (dashboard/*).
package com.obneria.hca.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZoneOffset;

public class DashboardApi {

    /** Share of the day's energy goal for each meal slot (food_time 1..5: breakfast, morning snack, lunch, evening snack, dinner). */
    public static final double[] SLOT_SHARE = {0.25, 0.10, 0.30, 0.10, 0.25};

    static final String[] NUTRIENTS = {"energy", "protein", "carbohydrate", "cholesterol", "lipid_fat"};

    DashboardApi(BackendServer server) {
        Store store = server.store;
        server.route("dashboard/get_version", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("current_version", store.seed.get("current_version").getAsString());
            return data;
        });
        server.route("dashboard/get_user_data", true, r -> {
            JsonObject user = r.user;
            String userId = user.get("id").getAsString();
            ZoneId zone;
            try {
                zone = ZoneId.of(r.get("timezone"));
            } catch (DateTimeException e) {
                zone = ZoneId.systemDefault();
            }
            server.water.zones.put(userId, zone);
            long moment = WaterApi.seconds(r.get("date"));
            LocalDate day = Instant.ofEpochSecond(moment).atZone(zone).toLocalDate();

            JsonObject info = new JsonObject();
            for (String field : new String[]{"birth_date", "user_weight", "user_height", "target_weight", "gender",
                    "frequently_exercise", "user_bmi", "user_bmr"}) {
                info.add(field, user.get(field));
            }
            long birth = (long) number(user, "birth_date");
            info.addProperty("user_age", birth == 0 ? 0
                    : Period.between(Instant.ofEpochSecond(birth).atZone(zone).toLocalDate(), day).getYears());
            double bmr = number(user, "user_bmr");
            double goalEnergy = bmr > 0 ? bmr : 2000;
            info.addProperty("goal_energy", String.valueOf(Math.round(goalEnergy)));
            info.addProperty("goal_protein", String.valueOf(Math.round(goalEnergy * 0.15 / 4)));
            info.addProperty("goal_carbohydrate", String.valueOf(Math.round(goalEnergy * 0.55 / 4)));
            info.addProperty("goal_lipid_fat", String.valueOf(Math.round(goalEnergy * 0.30 / 9)));
            info.addProperty("goal_cholesterol", "300");

            // the day's food log, in total and per meal slot
            double[] taken = new double[NUTRIENTS.length];
            double[] slotEnergy = new double[SLOT_SHARE.length];
            for (JsonObject log : server.food.logs) {
                if (!log.get("user_id").getAsString().equals(userId)
                        || !sameDay((long) number(log, "food_logdate"), day, zone)) {
                    continue;
                }
                for (int i = 0; i < NUTRIENTS.length; i++) {
                    taken[i] += number(log, NUTRIENTS[i]);
                }
                int slot = (int) number(log, "food_time");
                if (slot >= 1 && slot <= SLOT_SHARE.length) {
                    slotEnergy[slot - 1] += number(log, "energy");
                }
            }
            for (int i = 0; i < NUTRIENTS.length; i++) {
                info.addProperty(NUTRIENTS[i] + "_taken", format(taken[i]));
            }
            JsonObject remain = new JsonObject();
            for (int slot = 1; slot <= SLOT_SHARE.length; slot++) {
                remain.addProperty("remain_" + slot, String.valueOf(Math.round(goalEnergy * SLOT_SHARE[slot - 1] - slotEnergy[slot - 1])));
            }
            info.add("remain_calaries", remain);

            long dayStart = day.atStartOfDay(zone).toEpochSecond();
            info.addProperty("total_glasses", String.valueOf(server.water.glasses(userId, dayStart)));
            info.addProperty("water_goal", "8");
            info.addProperty("burn_calories", user.has("burn_calories") ? user.get("burn_calories").getAsString() : "0");
            info.addProperty("energy_burn_goal", "500");
            info.addProperty("current_points", String.valueOf(server.payments.balance(userId)));
            info.addProperty("is_display", "0");
            info.addProperty("popup_image", "");
            info.addProperty("title", "Welcome");
            info.addProperty("message", "Log your meals and water to see your day here.");
            JsonObject data = new JsonObject();
            data.add("user_data", info);
            return data;
        });
    }

    /** Whether a food log day (epoch s; a UTC midnight counts as that UTC date) is the given day. */
    static boolean sameDay(long foodDay, LocalDate day, ZoneId zone) {
        ZoneId in = foodDay % 86400 == 0 ? ZoneOffset.UTC : zone;
        return Instant.ofEpochSecond(foodDay).atZone(in).toLocalDate().equals(day);
    }

    static double number(JsonObject row, String field) {
        try {
            return Double.parseDouble(row.get(field).getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A total as the app shows it: at most one decimal, none when whole. */
    static String format(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
