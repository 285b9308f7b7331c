// Backend stand-in: restaurants, their menus and ratings.
package com.obneria.hca.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RestaurantApi {

    /** Restaurants from restaurants.json: id, name, address, latitude, longitude, cuisine (title), rating, menus. */
    public final List<JsonObject> restaurants = new ArrayList<>();

    RestaurantApi(BackendServer server) {
        JsonObject seed = Store.seed("restaurants.json");
        for (JsonElement restaurant : seed.getAsJsonArray("restaurants")) {
            restaurants.add(restaurant.getAsJsonObject());
        }
        server.route("restaurants/get_list_restaurant", true, r -> {
            List<String> wanted = new ArrayList<>();
            for (String cuisine : r.get("cuisines").split(",")) {
                if (!cuisine.trim().isEmpty()) {
                    wanted.add(cuisine.trim().toLowerCase(Locale.ROOT));
                }
            }
            String search = r.get("search").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject restaurant : restaurants) {
                if (restaurant.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)
                        && (wanted.isEmpty() || wanted.contains(restaurant.get("cuisine").getAsString().toLowerCase(Locale.ROOT)))) {
                    JsonObject row = restaurant.deepCopy();
                    row.remove("menus");
                    found.add(row);
                }
            }
            return found;
        });
        server.route("restaurants/get_menu_restaurant", true, r -> {
            for (JsonObject restaurant : restaurants) {
                if (restaurant.get("id").getAsString().equals(r.get("restaurant_id"))) {
                    return restaurant.getAsJsonArray("menus");
                }
            }
            throw new ApiError("Restaurant not found");
        });
        server.route("restaurant_menu/get_menu_details", true, r -> {
            JsonObject menu = menuById(r.get("menu_id"));
            if (menu == null) {
                throw new ApiError("Menu item not found");
            }
            return menu;
        });
    }

    public JsonObject menuById(String id) {
        for (JsonObject restaurant : restaurants) {
            for (JsonElement menu : restaurant.getAsJsonArray("menus")) {
                if (menu.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return menu.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
