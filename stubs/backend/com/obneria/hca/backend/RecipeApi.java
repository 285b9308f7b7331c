// Backend stand-in: recipes and recipe ratings.
package com.obneria.hca.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obneria.hca.backend.BackendServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecipeApi {

    static final int PAGE_SIZE = 10;

    /** The recipes, each with every field RecipeBean reads, plus user_id (owner) and ingredients. */
    public final List<JsonObject> recipes = new ArrayList<>();

    /** The ratings: recipe_id, user_id, full_name, profile_image_url, rating, review, created_date, is_verified. */
    public final List<JsonObject> ratings = new ArrayList<>();

    private final Store store;

    RecipeApi(BackendServer server) {
        store = server.store;
        for (JsonElement recipe : Store.seed("recipes.json").getAsJsonArray("recipes")) {
            recipes.add(recipe.getAsJsonObject());
        }
        server.route("recipes/get_list", true, r -> page(r, null));
        server.route("recipes/my_recipes", true, r -> page(r, r.user.get("id").getAsString()));
        server.route("recipes/auto_complete", true, r -> {
            JsonArray records = new JsonArray();
            for (JsonObject recipe : recipes) {
                if (matches(recipe, r.get("search"))) {
                    JsonObject name = new JsonObject();
                    name.addProperty("item_name", recipe.get("recipe_name").getAsString());
                    records.add(name);
                }
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
        server.route("recipes/get_details", true, r -> recipe(r.get("id")));
        server.route("recipes/create_recipe", true, r -> {
            JsonObject recipe = new JsonObject();
            recipe.addProperty("id", store.nextId());
            recipe.addProperty("created_by", r.user.get("id").getAsString());
            recipe.addProperty("user_id", r.user.get("id").getAsString());
            recipe.addProperty("recipe_image_url", "");
            recipe.addProperty("recipe_url", "https://hca.example.test/recipe/" + recipe.get("id").getAsString());
            recipe.addProperty("average_ratings", "0");
            recipe.addProperty("total_ratings", "0");
            recipe.addProperty("total_recipe_used", "0");
            recipe.addProperty("created_on", Store.now());
            fill(recipe, r);
            recipes.add(0, recipe);
            return new BackendServer.Message("Recipe created successfully", new JsonObject());
        });
        server.route("recipes/update_recipe", true, r -> {
            fill(own(r), r);
            return new BackendServer.Message("Recipe updated successfully", new JsonObject());
        });
        server.route("recipes/remove_recipe", true, r -> {
            JsonObject recipe = own(r);
            recipes.remove(recipe);
            ratings.removeIf(rating -> rating.get("recipe_id").equals(recipe.get("id")));
            return new BackendServer.Message("Recipe removed successfully", new JsonObject());
        });
        server.route("recipe_ratings/add", true, r -> {
            JsonObject recipe = recipe(r.get("recipe_id"));
            float value = parse(r.get("rating"));
            if (value < 1 || value > 5) {
                throw new ApiError("Please provide rating.");
            }
            String userId = r.user.get("id").getAsString();
            ratings.removeIf(rating -> rating.get("recipe_id").equals(recipe.get("id"))
                    && rating.get("user_id").getAsString().equals(userId));
            JsonObject rating = new JsonObject();
            rating.add("recipe_id", recipe.get("id"));
            rating.addProperty("user_id", userId);
            rating.add("full_name", r.user.get("full_name"));
            rating.add("profile_image_url", r.user.get("profile_image_url"));
            rating.addProperty("rating", String.valueOf(value));
            rating.addProperty("review", "null".equals(r.get("description")) ? "" : r.get("description"));
            rating.addProperty("created_date", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
            rating.addProperty("is_verified", "0");
            ratings.add(0, rating);
            float sum = 0;
            int count = 0;
            for (JsonObject one : ratings) {
                if (one.get("recipe_id").equals(recipe.get("id"))) {
                    sum += parse(one.get("rating").getAsString());
                    count++;
                }
            }
            recipe.addProperty("total_ratings", String.valueOf(count));
            recipe.addProperty("average_ratings", String.format(Locale.US, "%.1f", sum / count));
            return new BackendServer.Message("Rating added successfully", new JsonObject());
        });
        server.route("recipe_ratings/get_list", true, r -> {
            JsonObject recipe = recipe(r.get("recipe_id"));
            int[] stars = new int[6];
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject rating : ratings) {
                if (rating.get("recipe_id").equals(recipe.get("id"))) {
                    records.add(rating);
                    stars[Math.max(1, Math.min(5, Math.round(parse(rating.get("rating").getAsString()))))]++;
                }
            }
            JsonObject counts = new JsonObject();
            for (int star = 1; star <= 5; star++) {
                counts.addProperty(star + "_star", String.valueOf(stars[star]));
            }
            counts.addProperty("total_ratings", String.valueOf(records.size()));
            JsonObject data = new JsonObject();
            data.add("ratings", counts);
            data.add("records", BackendServer.GSON.toJsonTree(records));
            data.add("recipe_bean", recipe);
            return data;
        });
    }

    public JsonObject recipeById(String id) {
        for (JsonObject recipe : recipes) {
            if (recipe.get("id").getAsString().equals(id)) {
                return recipe;
            }
        }
        return null;
    }

    private JsonObject recipe(String id) {
        JsonObject recipe = recipeById(id);
        if (recipe == null) {
            throw new ApiError("Recipe not found");
        }
        return recipe;
    }

    private JsonObject own(BackendServer.Request r) {
        JsonObject recipe = recipe(r.get("id"));
        if (!recipe.get("created_by").getAsString().equals(r.user.get("id").getAsString())) {
            throw new ApiError("You can change only your own recipes");
        }
        return recipe;
    }

    private static boolean matches(JsonObject recipe, String search) {
        return recipe.get("recipe_name").getAsString().toLowerCase(Locale.US).contains(search.trim().toLowerCase(Locale.US));
    }

    /** One page (page_no, 1-based) of the recipes matching search, all or those created by owner. */
    private JsonObject page(BackendServer.Request r, String owner) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject recipe : recipes) {
            if ((owner == null || recipe.get("created_by").getAsString().equals(owner)) && matches(recipe, r.get("search"))) {
                found.add(recipe);
            }
        }
        int pageNo = Math.max(1, (int) parse(r.get("page_no")));
        JsonObject data = new JsonObject();
        data.addProperty("total_pages", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.add("recipes", BackendServer.GSON.toJsonTree(
                found.subList(Math.min(found.size(), (pageNo - 1) * PAGE_SIZE), Math.min(found.size(), pageNo * PAGE_SIZE))));
        return data;
    }

    /** Sets the recipe's text fields and ingredients from the form, and the totals they add up to. */
    private void fill(JsonObject recipe, BackendServer.Request r) {
        if (r.get("recipe_name").trim().isEmpty()) {
            throw new ApiError("Please enter recipe name");
        }
        int servings = (int) parse(r.get("num_of_serving"));
        if (servings <= 0) {
            throw new ApiError("Please enter number of servings");
        }
        JsonArray sent = r.get("ingredients").isEmpty() ? new JsonArray() : JsonParser.parseString(r.get("ingredients")).getAsJsonArray();
        if (sent.size() == 0) {
            throw new ApiError("Please add ingredients");
        }
        recipe.addProperty("recipe_name", r.get("recipe_name").trim());
        recipe.addProperty("description", r.get("description"));
        recipe.addProperty("recipe_notes", r.get("recipe_notes"));
        recipe.addProperty("prepare_time", r.get("prepare_time"));
        recipe.addProperty("num_of_serving", String.valueOf(servings));
        String[] nutrients = {"energy", "protein", "carbohydrate", "lipid_fat"};
        float[] totals = new float[nutrients.length];
        float weight = 0;
        JsonArray ingredients = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject in = element.getAsJsonObject();
            JsonObject ingredient = new JsonObject();
            ingredient.addProperty("id", text(in, "item_id"));
            ingredient.add("recipe_id", recipe.get("id"));
            ingredient.addProperty("item_name", text(in, "item_name"));
            ingredient.addProperty("food_type", "recipe".equals(text(in, "food_type")) ? "recipe" : "food_item");
            ingredient.addProperty("quantity", text(in, "quantity"));
            ingredient.addProperty("unit", text(in, "unit"));
            for (int i = 0; i < nutrients.length; i++) {
                ingredient.addProperty(nutrients[i], text(in, nutrients[i]));
                totals[i] += parse(text(in, nutrients[i]));
            }
            ingredient.addProperty("recipe_image_url", "");
            ingredients.add(ingredient);
            weight += grams(text(in, "quantity"), text(in, "unit"));
        }
        for (int i = 0; i < nutrients.length; i++) {
            recipe.addProperty("total_" + nutrients[i], String.format(Locale.US, "%.1f", totals[i]));
        }
        recipe.addProperty("recipe_weight", String.valueOf(Math.round(weight)));
        recipe.addProperty("serving_size", String.valueOf(Math.round(weight / servings)));
        recipe.addProperty("item_unit", "g");
        recipe.add("ingredients", ingredients);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The grams in quantity units; a unit from the serving screen ("oz - 28g", "1 large - 50.0 g") gives the grams of one unit after " - ". */
    static float grams(String quantity, String unit) {
        return parse(quantity) * (unit.contains(" - ")
                ? parse(unit.substring(unit.lastIndexOf(" - ") + 3).replace("g", "")) : unit.startsWith("oz") ? 28 : 1);
    }

    static float parse(String number) {
        try {
            return Float.parseFloat(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
