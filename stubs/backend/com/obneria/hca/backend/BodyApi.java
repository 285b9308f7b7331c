// Backend stand-in: body measurements.
package com.obneria.hca.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;
import com.obneria.hca.backend.BackendServer.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BodyApi {

    /** The measurement types from body.json: {param, display_name, measurement (unit)}. */
    public final List<JsonObject> types = new ArrayList<>();

    /** Every saved measurement, oldest first: {user_id, param, measurement_value, changed_on "yyyy-MM-dd HH:mm:ss"}. */
    public final List<JsonObject> measures = new ArrayList<>();

    BodyApi(BackendServer server) {
        for (JsonElement type : Store.seed("body.json").getAsJsonArray("measures")) {
            types.add(type.getAsJsonObject());
        }
        server.route("body_measures/get_list_placeholders", true, r -> {
            JsonArray records = new JsonArray();
            for (JsonObject type : types) {
                JsonObject record = type.deepCopy();
                record.addProperty("placeholder", "");
                JsonArray histories = new JsonArray();
                for (int i = measures.size() - 1; i >= 0; i--) {
                    JsonObject measure = measures.get(i);
                    if (measure.get("user_id").equals(r.user.get("id")) && measure.get("param").equals(type.get("param"))) {
                        JsonObject history = new JsonObject();
                        history.add("measurement_value", measure.get("measurement_value"));
                        history.add("changed_on", measure.get("changed_on"));
                        histories.add(history);
                    }
                }
                record.addProperty("value", histories.size() > 0
                        ? histories.get(0).getAsJsonObject().get("measurement_value").getAsString() : "");
                record.add("histories", histories);
                records.add(record);
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
        server.route("body_measures/set_body_measures", true, r -> {
            List<JsonObject> added = new ArrayList<>();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            for (JsonObject type : types) {
                String param = type.get("param").getAsString();
                if (r.get(param).trim().isEmpty()) {
                    continue;
                }
                double value;
                try {
                    value = Double.parseDouble(r.get(param).trim());
                } catch (NumberFormatException e) {
                    throw new ApiError("Please enter a valid " + type.get("display_name").getAsString().toLowerCase());
                }
                if (value <= 0) {
                    throw new ApiError("Please enter a valid " + type.get("display_name").getAsString().toLowerCase());
                }
                JsonObject measure = new JsonObject();
                measure.add("user_id", r.user.get("id"));
                measure.addProperty("param", param);
                measure.addProperty("measurement_value", r.get(param).trim());
                measure.addProperty("changed_on", now);
                added.add(measure);
            }
            if (added.isEmpty()) {
                throw new ApiError("Please enter at least one measurement");
            }
            measures.addAll(added);
            return new Message("Body measurements saved successfully", new JsonObject());
        });
    }
}
