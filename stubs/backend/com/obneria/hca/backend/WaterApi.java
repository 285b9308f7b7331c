// Backend stand-in: the water log.
package com.obneria.hca.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterApi {

    /** One row a user and day: user_id, log_date (epoch s of the day's start), total_glass. */
    public final List<JsonObject> logs = new ArrayList<>();

    /** The time zone each user's dashboard was last asked in (days are counted in it). */
    final Map<String, ZoneId> zones = new HashMap<>();

    WaterApi(BackendServer server) {
        server.route("water_logs/add_water_log", true, r -> {
            int glasses;
            try {
                glasses = Integer.parseInt(r.get("total_glass"));
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiError("Please enter a valid number of glasses");
            }
            if (glasses < 0) {
                throw new BackendServer.ApiError("Please enter a valid number of glasses");
            }
            String userId = r.user.get("id").getAsString();
            long day = dayStart(userId, seconds(r.get("log_date")));
            JsonObject log = find(userId, day);
            if (log == null) {
                log = new JsonObject();
                log.addProperty("user_id", userId);
                log.addProperty("log_date", String.valueOf(day));
                logs.add(log);
            }
            log.addProperty("total_glass", String.valueOf(glasses));
            return new BackendServer.Message("Water log saved successfully", new JsonObject());
        });
        server.route("water_logs/get_history", true, r -> {
            String userId = r.user.get("id").getAsString();
            LocalDate last = day(userId, seconds(r.get("log_date")));
            JsonArray records = new JsonArray();
            for (int back = 6; back >= 0; back--) {
                long day = last.minusDays(back).atStartOfDay(zone(userId)).toEpochSecond();
                JsonObject record = new JsonObject();
                record.addProperty("log_date", String.valueOf(day));
                record.addProperty("total_glass", String.valueOf(glasses(userId, day)));
                records.add(record);
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
    }

    /** The glasses the user logged on the day starting at dayStart (epoch s), 0 without a log. */
    public int glasses(String userId, long dayStart) {
        JsonObject log = find(userId, dayStart);
        return log == null ? 0 : Integer.parseInt(log.get("total_glass").getAsString());
    }

    /** The start (epoch s) of the day holding the moment (epoch s), in the user's time zone. */
    public long dayStart(String userId, long moment) {
        return day(userId, moment).atStartOfDay(zone(userId)).toEpochSecond();
    }

    private LocalDate day(String userId, long moment) {
        return Instant.ofEpochSecond(moment).atZone(zone(userId)).toLocalDate();
    }

    private ZoneId zone(String userId) {
        return zones.getOrDefault(userId, ZoneId.systemDefault());
    }

    private JsonObject find(String userId, long dayStart) {
        for (JsonObject log : logs) {
            if (log.get("user_id").getAsString().equals(userId) && log.get("log_date").getAsString().equals(String.valueOf(dayStart))) {
                return log;
            }
        }
        return null;
    }

    /** A date sent in seconds or (as the analysis tab sends it) in milliseconds. */
    static long seconds(String value) {
        try {
            long time = Long.parseLong(value.trim());
            return time > 100_000_000_000L ? time / 1000 : time;
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError("Please send a valid date");
        }
    }
}
