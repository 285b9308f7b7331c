// Backend stand-in: food items, search, favourites, the food log, substitutes and food-log comments.
package com.obneria.hca.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FoodApi {

    /** The food items (reference data from foods.json), each with every field FoodBean reads. */
    public final List<JsonObject> foods = new ArrayList<>();

    /**
     * The food log: one entry a logged item, with user_id, food_logdate (epoch s of the day), food_time (1..5),
     * item_id, food_type, item_name, energy, protein, carbohydrate, lipid_fat, cholesterol (strings).
     * The dashboard and health report add these up.
     */
    public final List<JsonObject> logs = new ArrayList<>();

    FoodApi(BackendServer server) {
        for (JsonElement food : Store.seed("foods.json").getAsJsonArray("foods")) {
            foods.add(food.getAsJsonObject());
        }
    }

    public JsonObject foodById(String id) {
        for (JsonObject food : foods) {
            if (food.get("id").getAsString().equals(id)) {
                return food;
            }
        }
        return null;
    }
}
