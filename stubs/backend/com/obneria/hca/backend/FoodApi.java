// Backend stand-in: food items, search, favourites, the food log, substitutes and food-log comments.
package com.obneria.hca.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;
import com.obneria.hca.backend.BackendServer.Message;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FoodApi {

    /** Share of the day's energy goal per meal slot 1..5 (Breakfast, Morning Snack, Lunch, Evening Snack, Dinner). */
    static final double[] MEAL_SHARE = {0.25, 0.10, 0.30, 0.10, 0.25};
    static final String[] MACROS = {"energy", "protein", "carbohydrate", "lipid_fat"};
    static final int PAGE_SIZE = 10;

    /** The food items (reference data from foods.json), each with every field FoodBean reads. */
    public final List<JsonObject> foods = new ArrayList<>();

    /**
     * The food log: one entry a logged item, with user_id, food_logdate (epoch s of the day), food_time (1..5),
     * item_id, food_type, item_name, energy, protein, carbohydrate, lipid_fat, cholesterol (strings).
     * The dashboard and health report add these up. Entries also carry id, recipe_name, item_unit,
     * item_quantity, source, ndb_number, liked_substitute and created_on.
     */
    public final List<JsonObject> logs = new ArrayList<>();

    /** Favourites: "userId:foodId". */
    public final Set<String> favourites = new HashSet<>();
    /** Substitutes a trainer suggested for a log entry: food_log_id, user_id and the SubstituteBean fields. */
    public final List<JsonObject> substitutes = new ArrayList<>();
    /** Food-log comments: food_log_id, food_time, user_id, full_name, profile_image, post_comment, from_user, created_on. */
    public final List<JsonObject> comments = new ArrayList<>();
    /** New foods sent in by photos: user_id, food_title, front_image and back_image sizes. */
    public final List<JsonObject> suggestions = new ArrayList<>();

    private final BackendServer server;

    FoodApi(BackendServer server) {
        this.server = server;
        for (JsonElement food : Store.seed("foods.json").getAsJsonArray("foods")) {
            foods.add(food.getAsJsonObject());
        }
        server.route("food_items/auto_complete", true, r -> {
            JsonArray records = new JsonArray();
            for (JsonObject food : matching(foods, r.get("search"))) {
                JsonObject record = new JsonObject();
                record.add("item_name", food.get("item_name"));
                records.add(record);
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
        server.route("food_items/get_list", true, r -> {
            List<JsonObject> found = new ArrayList<>();
            String type = r.get("type");
            List<JsonObject> from = foods;
            if (type.equals("restaurant")) {
                from = new ArrayList<>();
                for (JsonObject restaurant : server.restaurants.restaurants) {
                    for (JsonElement menu : restaurant.getAsJsonArray("menus")) {
                        from.add(dish(menu.getAsJsonObject()));
                    }
                }
            } else if (type.equals("diet_plan")) {
                from = server.dietPlans.foods(r.user);
            }
            for (JsonObject food : matching(from, r.get("search"))) {
                if (type.equals("favourite") ? isFavourite(r.user, food) : type.equals("my_items") ? isUsed(r.user, food) : true) {
                    found.add(food);
                }
            }
            int page = Math.max(1, (int) number(r.get("page_no")));
            List<JsonObject> pageFoods = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                pageFoods.add(forUser(r.user, found.get(i)));
            }
            return foodRecord(pageFoods, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        });
        server.route("food_items/get_search_upc", true, r -> {
            for (JsonObject food : foods) {
                if (food.get("upc_number").getAsString().equals(r.get("upc_number"))) {
                    List<JsonObject> one = new ArrayList<>();
                    one.add(forUser(r.user, food));
                    return foodRecord(one, 1);
                }
            }
            throw new ApiError("No food found for this barcode");
        });
        server.route("food_items/get_details", true, r -> {
            JsonObject food = foodById(r.get("id"));
            if (food == null) {
                throw new ApiError("Food item not found");
            }
            JsonObject data = new JsonObject();
            data.add("record", forUser(r.user, food));
            data.add("nutrients", nutrients(food));
            return data;
        });
        server.route("favourite_food_items/add_favourite", true, r -> {
            favourites.add(r.user.get("id").getAsString() + ":" + existingFood(r.get("food_item_id")).get("id").getAsString());
            return new Message("Food item added to your favourites", new JsonObject());
        });
        server.route("favourite_food_items/remove_favourite", true, r -> {
            favourites.remove(r.user.get("id").getAsString() + ":" + existingFood(r.get("food_item_id")).get("id").getAsString());
            return new Message("Food item removed from your favourites", new JsonObject());
        });
        server.route("food_suggestions/save_data", true, r -> {
            if (r.get("food_title").trim().isEmpty() || !r.files.containsKey("front_image") || !r.files.containsKey("back_image")) {
                throw new ApiError("Food name, front and back images are required");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("id", server.store.nextId());
            suggestion.add("user_id", r.user.get("id"));
            suggestion.addProperty("food_title", r.get("food_title"));
            suggestion.addProperty("front_image", String.valueOf(r.files.get("front_image").length));
            suggestion.addProperty("back_image", String.valueOf(r.files.get("back_image").length));
            suggestions.add(suggestion);
            return new Message("Thank you! We will add " + r.get("food_title") + " to our food list soon", new JsonObject());
        });
        server.route("food_log/create_food_log", true, r -> {
            int slot = (int) number(r.get("food_time"));
            if (slot < 1 || slot > 5) {
                throw new ApiError("Please select a meal time");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", server.store.nextId());
            entry.add("user_id", r.user.get("id"));
            entry.addProperty("food_logdate", String.valueOf(dayStart(LocalDate.now())));
            entry.addProperty("food_time", String.valueOf(slot));
            entry.addProperty("item_id", r.get("item_id"));
            entry.addProperty("food_type", r.get("food_type"));
            describe(entry, r.get("food_type"), r.get("item_id"), number(r.get("energy")));
            for (String macro : MACROS) {
                entry.addProperty(macro, format(number(r.get(macro))));
            }
            entry.addProperty("item_unit", r.get("item_unit"));
            entry.addProperty("item_quantity", r.get("item_quantity"));
            entry.addProperty("liked_substitute", "0");
            entry.addProperty("created_on", Store.now());
            logs.add(entry);
            return new Message("Food logged successfully", mealStatus(r.user, LocalDate.now(), slot));
        });
        server.route("food_log/get_records", true, r -> {
            List<JsonObject> days = new ArrayList<>();
            int month = (int) number(r.get("month"));
            for (JsonObject entry : logs) {
                LocalDate day = day(entry.get("food_logdate").getAsString());
                if (!own(r.user, entry) || day.getMonthValue() != month || !entry.get("food_time").getAsString().equals(r.get("food_time"))) {
                    continue;
                }
                JsonObject record = null;
                for (JsonObject d : days) {
                    if (d.get("date").getAsString().equals(entry.get("food_logdate").getAsString())) {
                        record = d;
                    }
                }
                if (record == null) {
                    record = new JsonObject();
                    record.add("date", entry.get("food_logdate"));
                    record.addProperty("UTC_date", day.toString());
                    record.add("items", new JsonArray());
                    days.add(record);
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "item_id", "food_type", "item_name"}) {
                    item.add(key, entry.get(key));
                }
                record.getAsJsonArray("items").add(item);
            }
            days.sort((a, b) -> Long.compare(a.get("date").getAsLong(), b.get("date").getAsLong()));
            return days;
        });
        server.route("food_log/delete_food_log", true, r -> {
            JsonObject entry = ownEntry(r.user, r.get("id"));
            logs.remove(entry);
            substitutes.removeIf(s -> s.get("food_log_id").getAsString().equals(entry.get("id").getAsString()));
            return new Message("Food log deleted successfully", new JsonObject());
        });
        server.route("food_substitute/get_list", true, r -> {
            String userId = r.get("user_id").isEmpty() ? r.user.get("id").getAsString() : r.get("user_id");
            LocalDate day = r.get("logdate").matches("\\d{4}-\\d{2}-\\d{2}") ? LocalDate.parse(r.get("logdate")) : day(r.get("food_logdate"));
            List<JsonObject> meals = new ArrayList<>();
            for (int slot = 1; slot <= 5; slot++) {
                JsonArray items = new JsonArray();
                double total = 0;
                for (JsonObject entry : entries(userId, day, day, slot)) {
                    items.add(logObj(entry));
                    total += number(entry.get("energy").getAsString());
                }
                if (items.size() == 0) {
                    continue;
                }
                JsonObject meal = new JsonObject();
                meal.addProperty("log_date", String.valueOf(dayStart(day)));
                meal.addProperty("utc_date", day.toString());
                meal.addProperty("required_energy", format(dayGoal(server.store.userById(userId)) * MEAL_SHARE[slot - 1]));
                meal.addProperty("total_energy", format(total));
                meal.addProperty("log_time", slot);
                meal.add("items", items);
                JsonArray mealComments = new JsonArray();
                for (JsonObject comment : comments) {
                    if (comment.get("food_time").getAsString().equals(String.valueOf(slot)) && containsId(items, comment.get("food_log_id").getAsString())) {
                        mealComments.add(comment);
                    }
                }
                meal.add("comments", mealComments);
                meals.add(meal);
            }
            return meals;
        });
        server.route("food_substitute/save_substitute", true, r -> {
            JsonObject entry = ownEntry(server.store.userById(r.get("user_id")), r.get("food_log_id"));
            JsonObject substitute = new JsonObject();
            substitute.addProperty("id", server.store.nextId());
            substitute.addProperty("food_log_id", r.get("food_log_id"));
            substitute.addProperty("item_id", r.get("item_id"));
            substitute.addProperty("food_type", r.get("food_type"));
            describe(substitute, r.get("food_type"), r.get("item_id"), number(r.get("energy")));
            for (String macro : MACROS) {
                substitute.addProperty(macro, format(number(r.get(macro))));
            }
            substitute.addProperty("item_quantity", r.get("item_quantity"));
            substitute.addProperty("item_unit", r.get("item_unit"));
            substitute.addProperty("food_s_item_unit", r.get("item_unit"));
            substitute.add("trainer_id", r.user.get("id"));
            substitute.add("full_name", r.user.get("full_name"));
            for (String key : new String[]{"specialization", "experience", "profile_image_url", "ribbon"}) {
                substitute.addProperty(key, "");
            }
            substitutes.add(substitute);
            return new Message("Substitute added successfully", logObj(entry));
        });
        server.route("food_substitute/delete_food_substitute", true, r -> {
            for (JsonObject substitute : substitutes) {
                if (substitute.get("id").getAsString().equals(r.get("id"))) {
                    JsonObject entry = ownEntry(r.user, substitute.get("food_log_id").getAsString());
                    substitutes.remove(substitute);
                    return new Message("Substitute removed successfully", logObj(entry));
                }
            }
            throw new ApiError("Substitute not found");
        });
        server.route("food_substitute/like_food_substitute", true, r -> {
            JsonObject entry = ownEntry(r.user, r.get("food_log_id"));
            entry.addProperty("liked_substitute", r.get("liked_substitute"));
            return logObj(entry);
        });
        server.route("food_log_comments/add", true, r -> {
            if (r.get("food_log_comment").trim().isEmpty()) {
                throw new ApiError("Please Write some comments");
            }
            JsonObject entry = null;
            for (JsonObject e : logs) {
                if (e.get("id").getAsString().equals(r.get("food_log_id"))) {
                    entry = e;
                }
            }
            if (entry == null) {
                throw new ApiError("Food log not found");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.store.nextId());
            comment.addProperty("food_log_id", r.get("food_log_id"));
            comment.addProperty("food_time", r.get("food_time").isEmpty() ? entry.get("food_time").getAsString() : r.get("food_time"));
            comment.add("user_id", r.user.get("id"));
            comment.add("full_name", r.user.get("full_name"));
            comment.add("profile_image", r.user.get("profile_image_url"));
            comment.addProperty("post_comment", r.get("food_log_comment"));
            comment.addProperty("from_user", r.get("from_user"));
            comment.addProperty("created_on", Store.now());
            comments.add(comment);
            List<JsonObject> added = new ArrayList<>();
            added.add(comment);
            return new Message("Comment posted successfully", added);
        });
        server.route("user_health_report/health_report", true, r -> {
            JsonObject user = r.get("user_id").isEmpty() ? r.user : server.store.userById(r.get("user_id"));
            if (user == null) {
                throw new ApiError("User not found");
            }
            String userId = user.get("id").getAsString();
            int days = (int) number(r.get("num_of_days")) == 7 ? 7 : 1;
            LocalDate last = day(r.get("date"));
            LocalDate first = last.minusDays(days - 1);
            double goal = dayGoal(user);
            double[] totals = new double[5];
            for (JsonObject entry : entries(userId, first, last, 0)) {
                for (int i = 0; i < 4; i++) {
                    totals[i] += number(entry.get(MACROS[i]).getAsString());
                }
                totals[4] += number(entry.get("cholesterol").getAsString());
            }
            double[] goals = {goal, goal * 0.15 / 4, goal * 0.55 / 4, goal * 0.30 / 9, 300};
            String[] names = {"Energy", "Protein", "Carbohydrate", "Fat", "Cholesterol"};
            JsonArray nutrients = new JsonArray();
            for (int i = 0; i < 5; i++) {
                JsonObject nutrient = new JsonObject();
                nutrient.addProperty("nutrient_name", names[i]);
                nutrient.addProperty("goal", "100");
                nutrient.addProperty("percent", String.valueOf(Math.round(totals[i] * 100 / (goals[i] * days))));
                nutrients.add(nutrient);
            }
            JsonArray plans = new JsonArray();
            for (int i = 0; i < (days == 1 ? 5 : 7); i++) {
                double eaten = 0;
                LocalDate d = days == 1 ? last : first.plusDays(i);
                for (JsonObject entry : entries(userId, d, d, days == 1 ? i + 1 : 0)) {
                    eaten += number(entry.get("energy").getAsString());
                }
                JsonObject plan = new JsonObject();
                plan.addProperty("log_time", days == 1 ? String.valueOf(i + 1) : String.valueOf(dayStart(d)));
                plan.addProperty("total_energy", format(eaten));
                plan.addProperty("required_energy", format(days == 1 ? goal * MEAL_SHARE[i] : goal));
                plans.add(plan);
            }
            JsonObject data = new JsonObject();
            data.add("nutrients", nutrients);
            data.add("diet_plans", plans);
            return data;
        });
    }

    /** A food item, or a restaurant dish as a food row (the dishes' ids are apart from the foods'). */
    public JsonObject foodById(String id) {
        for (JsonObject food : foods) {
            if (food.get("id").getAsString().equals(id)) {
                return food;
            }
        }
        JsonObject menu = server.restaurants.menuById(id);
        return menu == null ? null : dish(menu);
    }

    /** A restaurant dish (its values are a 100 g serving) as a food row, with that serving, that the food screens can log. */
    private static JsonObject dish(JsonObject menu) {
        JsonObject food = new JsonObject();
        food.add("id", menu.get("id"));
        food.add("item_name", menu.get("title"));
        food.add("full_name", menu.get("title"));
        food.addProperty("group_name", "Restaurant dishes");
        food.addProperty("item_quantity", "100");
        food.addProperty("item_unit", "g");
        food.addProperty("serving", "100 g");
        for (String key : new String[]{"energy", "protein", "carbohydrate", "lipid_fat", "cholesterol"}) {
            food.addProperty(key, menu.has(key) ? menu.get(key).getAsString() : "0");
        }
        for (String key : new String[]{"ndb_number", "upc_number", "manufacture", "recipe_image_url"}) {
            food.addProperty(key, "");
        }
        food.addProperty("source", "fatsecret");
        food.addProperty("is_favourite", "0");
        food.addProperty("is_detail_available", "1");
        food.addProperty("is_active", "1");
        food.addProperty("created_on", "1700000000");
        food.addProperty("updated_on", "1700000000");
        JsonObject serving = new JsonObject();
        serving.addProperty("label", "1 serving");
        serving.addProperty("eqv", 100);
        serving.addProperty("eunit", "g");
        serving.addProperty("qty", "1");
        JsonArray measures = new JsonArray();
        measures.add(serving);
        food.add("measures", measures);
        return food;
    }

    /** The day's energy goal of a user: the BMR when known, else 2000 kcal (as the dashboard counts it). */
    public static double dayGoal(JsonObject user) {
        double bmr = user == null ? 0 : number(user.get("user_bmr").getAsString());
        return bmr > 0 ? bmr : 2000;
    }

    /** A user's log entries from one day to another (inclusive), of one meal slot (0 = all). */
    public List<JsonObject> entries(String userId, LocalDate from, LocalDate to, int slot) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : logs) {
            LocalDate day = day(entry.get("food_logdate").getAsString());
            if (entry.get("user_id").getAsString().equals(userId) && !day.isBefore(from) && !day.isAfter(to)
                    && (slot == 0 || entry.get("food_time").getAsString().equals(String.valueOf(slot)))) {
                found.add(entry);
            }
        }
        return found;
    }

    /** What remains of the meal's goals after what was logged for it on that day (FoodLogResp). */
    JsonObject mealStatus(JsonObject user, LocalDate day, int slot) {
        double goal = dayGoal(user) * MEAL_SHARE[slot - 1];
        double[] goals = {goal, goal * 0.15 / 4, goal * 0.55 / 4, goal * 0.30 / 9};
        double[] taken = new double[4];
        for (JsonObject entry : entries(user.get("id").getAsString(), day, day, slot)) {
            for (int i = 0; i < 4; i++) {
                taken[i] += number(entry.get(MACROS[i]).getAsString());
            }
        }
        String[] required = {"required_calories", "required_protein", "required_carbohydrate", "required_lipid_fat"};
        String[] goalKeys = {"goal_energy", "goal_protein", "goal_carbohydrate", "goal_lipid_fat"};
        JsonObject status = new JsonObject();
        for (int i = 0; i < 4; i++) {
            status.addProperty(required[i], format(goals[i] - taken[i]));
            status.addProperty(goalKeys[i], format(goals[i]));
        }
        status.addProperty("energy_taken", format(taken[0]));
        return status;
    }

    /** Name, source and cholesterol of the logged item from the food, recipe or menu it names. */
    private void describe(JsonObject entry, String type, String itemId, double energy) {
        JsonObject item = null;
        if (type.equals("recipe")) {
            for (JsonObject recipe : server.recipes.recipes) {
                if (recipe.get("id").getAsString().equals(itemId)) {
                    item = recipe;
                }
            }
        } else if (type.equals("menu")) {
            item = server.restaurants.menuById(itemId);
        } else {
            item = foodById(itemId);
        }
        if (item == null) {
            throw new ApiError("Item not found");
        }
        String name = text(item, "item_name", text(item, "recipe_name", text(item, "title", "")));
        entry.addProperty("item_name", name);
        entry.addProperty("recipe_name", type.equals("recipe") ? name : "");
        entry.addProperty("source", text(item, "source", type));
        entry.addProperty("ndb_number", text(item, "ndb_number", ""));
        double itemEnergy = number(text(item, "energy", text(item, "total_energy", "0")));
        double cholesterol = number(text(item, "cholesterol", "0"));
        entry.addProperty("cholesterol", format(itemEnergy > 0 ? cholesterol * energy / itemEnergy : 0));
    }

    /** A log entry as FoodLogObj, with its food's nutrients, its substitutes and a recipe's ingredients. */
    private JsonObject logObj(JsonObject entry) {
        JsonObject obj = new JsonObject();
        for (String key : new String[]{"id", "item_id", "food_type", "food_time", "item_name", "recipe_name", "item_quantity",
                "item_unit", "energy", "carbohydrate", "protein", "lipid_fat", "source", "ndb_number", "liked_substitute"}) {
            obj.add(key, entry.get(key));
        }
        obj.add("item_quantity2", entry.get("item_quantity"));
        JsonObject food = entry.get("food_type").getAsString().equals("food_item") ? foodById(entry.get("item_id").getAsString()) : null;
        JsonArray nutrients = food == null ? new JsonArray() : nutrients(food);
        obj.addProperty("nutrients_count", String.valueOf(nutrients.size()));
        obj.add("nutrients_list", nutrients);
        JsonArray subs = new JsonArray();
        for (JsonObject substitute : substitutes) {
            if (substitute.get("food_log_id").getAsString().equals(entry.get("id").getAsString())) {
                subs.add(substitute);
            }
        }
        obj.add("substitute", subs);
        JsonArray ingredients = new JsonArray();
        if (entry.get("food_type").getAsString().equals("recipe")) {
            for (JsonObject recipe : server.recipes.recipes) {
                if (recipe.get("id").getAsString().equals(entry.get("item_id").getAsString()) && recipe.has("ingredients")
                        && recipe.get("ingredients").isJsonArray()) {
                    for (JsonElement element : recipe.getAsJsonArray("ingredients")) {
                        JsonObject ingredient = element.getAsJsonObject();
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"item_id", "item_name", "food_type", "energy", "protein", "carbohydrate", "lipid_fat"}) {
                            row.addProperty(key, text(ingredient, key, ""));
                        }
                        row.addProperty("item_quantity", text(ingredient, "quantity", ""));
                        row.addProperty("item_unit", text(ingredient, "unit", ""));
                        JsonObject ingredientFood = foodById(text(ingredient, "item_id", ""));
                        JsonArray ingredientNutrients = ingredientFood == null ? new JsonArray() : nutrients(ingredientFood);
                        row.addProperty("source", ingredientFood == null ? "" : ingredientFood.get("source").getAsString());
                        row.addProperty("ndb_number", ingredientFood == null ? "" : ingredientFood.get("ndb_number").getAsString());
                        row.addProperty("nutrients_count", String.valueOf(ingredientNutrients.size()));
                        row.add("nutrients_list", ingredientNutrients);
                        row.add("substitute", new JsonArray());
                        ingredients.add(row);
                    }
                }
            }
        }
        obj.add("ingredients_list", ingredients);
        return obj;
    }

    /** The food's nutrients per 100 g, each with the food's measures. */
    JsonArray nutrients(JsonObject food) {
        JsonArray list = new JsonArray();
        String[][] main = {{"Energy", "energy", "kcal"}, {"Protein", "protein", "g"}, {"Carbohydrate, by difference", "carbohydrate", "g"},
                {"Total lipid (fat)", "lipid_fat", "g"}, {"Cholesterol", "cholesterol", "mg"}};
        for (String[] n : main) {
            JsonObject nutrient = new JsonObject();
            nutrient.addProperty("nutrient_name", n[0]);
            nutrient.addProperty("value", food.get(n[1]).getAsString());
            nutrient.addProperty("unit", n[2]);
            nutrient.addProperty("group_name", "Proximates");
            list.add(nutrient);
        }
        if (food.has("more_nutrients")) {
            for (JsonElement more : food.getAsJsonArray("more_nutrients")) {
                list.add(more.deepCopy());
            }
        }
        for (JsonElement nutrient : list) {
            nutrient.getAsJsonObject().add("measures", food.has("measures") ? food.get("measures").deepCopy() : new JsonArray());
        }
        return list;
    }

    private static List<JsonObject> matching(List<JsonObject> foods, String search) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject food : foods) {
            if (food.get("item_name").getAsString().toLowerCase(Locale.ROOT).contains(search.trim().toLowerCase(Locale.ROOT))) {
                found.add(food);
            }
        }
        return found;
    }

    private JsonObject foodRecord(List<JsonObject> list, int totalPages) {
        JsonObject data = new JsonObject();
        data.addProperty("total_pages", totalPages);
        data.add("foods", BackendServer.GSON.toJsonTree(list));
        return data;
    }

    private boolean isFavourite(JsonObject user, JsonObject food) {
        return favourites.contains(user.get("id").getAsString() + ":" + food.get("id").getAsString());
    }

    /** Foods the user has logged before ("my items"). */
    private boolean isUsed(JsonObject user, JsonObject food) {
        for (JsonObject entry : logs) {
            if (own(user, entry) && entry.get("food_type").getAsString().equals("food_item")
                    && entry.get("item_id").getAsString().equals(food.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject forUser(JsonObject user, JsonObject food) {
        JsonObject copy = food.deepCopy();
        copy.remove("measures");
        copy.remove("more_nutrients");
        copy.addProperty("is_favourite", isFavourite(user, food) ? "1" : "0");
        return copy;
    }

    private JsonObject existingFood(String id) {
        JsonObject food = foodById(id);
        if (food == null) {
            throw new ApiError("Food item not found");
        }
        return food;
    }

    private JsonObject ownEntry(JsonObject user, String id) {
        for (JsonObject entry : logs) {
            if (entry.get("id").getAsString().equals(id) && user != null && own(user, entry)) {
                return entry;
            }
        }
        throw new ApiError("Food log not found");
    }

    private static boolean own(JsonObject user, JsonObject entry) {
        return entry.get("user_id").getAsString().equals(user.get("id").getAsString());
    }

    private static boolean containsId(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    static LocalDate day(String epochSeconds) {
        return Instant.ofEpochSecond((long) number(epochSeconds)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long dayStart(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static String text(JsonObject object, String key, String fallback) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : fallback;
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value).replaceAll("\\.?0+$", "");
    }
}
