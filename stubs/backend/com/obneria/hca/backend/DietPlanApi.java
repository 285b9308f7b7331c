// Backend stand-in: diet plans and their items, and groceries.
package com.obneria.hca.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obneria.hca.backend.BackendServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DietPlanApi {

    /** Share of the day's calories for each meal slot (log_time 1..5). */
    static final int[] SLOT_PERCENT = {25, 10, 30, 10, 25};

    /**
     * The plans: id, diet_plan_name, plan_type, average_cal_per_day, created_on, no_of_days, created_by,
     * description, diet_type. Plans of the seed (created by a coach) are shared with every user.
     */
    public final List<JsonObject> plans = new ArrayList<>();

    /**
     * The plans' items, one a meal slot of a day: id, diet_id, user_id, date (epoch s of the day's start),
     * log_time (1..5), item_id, food_type, item_name, recipe_name, energy, carbohydrate, protein, lipid_fat,
     * item_quantity, item_unit.
     */
    public final List<JsonObject> items = new ArrayList<>();

    /** The active plan of each user (user id to plan id). */
    public final Map<String, String> active = new HashMap<>();

    /** The grocery ids each user has put in the kitchen bucket. */
    public final Map<String, Set<String>> buckets = new HashMap<>();

    /** The plan each user last opened; the week calls (clear, copy) carry no plan id and act on it. */
    private final Map<String, String> opened = new HashMap<>();

    private final BackendServer server;

    DietPlanApi(BackendServer server) {
        this.server = server;
        for (JsonElement plan : Store.seed("dietplans.json").getAsJsonArray("plans")) {
            plans.add(plan.getAsJsonObject());
        }
        server.route("user_diet_plans/get_diet_plans_list", true, r -> {
            String userId = r.get("trainer_id").isEmpty() ? id(r.user) : r.get("trainer_id");
            JsonArray current = new JsonArray();
            JsonArray records = new JsonArray();
            for (JsonObject plan : plans) {
                if (visible(plan, userId)) {
                    JsonObject row = row(plan, userId);
                    (row.get("is_active").getAsString().equals("1") ? current : records).add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("current", current);
            data.add("records", records);
            return data;
        });
        server.route("trainer_diet_plans/save_diet_plan", true, r -> {
            if (r.get("diet_plan_name").trim().isEmpty()) {
                throw new ApiError("Please enter valid name");
            }
            JsonObject plan;
            if (r.form.containsKey("id")) {
                plan = plan(r.get("id"), r.user);
                if (!plan.get("created_by").getAsString().equals(id(r.user))) {
                    throw new ApiError("You can change only your own diet plans");
                }
            } else {
                plan = new JsonObject();
                plan.addProperty("id", server.store.nextId());
                plan.addProperty("created_by", id(r.user));
                plan.addProperty("created_on", Store.now());
                plan.addProperty("average_cal_per_day", "0");
                plans.add(plan);
            }
            plan.addProperty("diet_plan_name", r.get("diet_plan_name").trim());
            plan.addProperty("plan_type", r.get("plan_type"));
            plan.addProperty("description", r.get("description"));
            plan.addProperty("no_of_days", r.form.containsKey("no_of_days") ? r.get("no_of_days") : "0");
            plan.addProperty("diet_type", r.get("diet_type"));
            if (r.form.containsKey("average_cal_per_day")) {
                plan.addProperty("average_cal_per_day", r.get("average_cal_per_day"));
            }
            return new BackendServer.Message("Diet plan saved successfully", row(plan, id(r.user)));
        });
        server.route("user_diet_plans/set_diet_by_shared", true, r -> {
            JsonObject plan = plan(r.get("diet_id"), r.user);
            active.put(id(r.user), plan.get("id").getAsString());
            return new BackendServer.Message("Diet plan activated successfully", new JsonObject());
        });
        server.route("user_diet_plans/add", true, r -> {
            JsonObject plan = own(r.get("diet_id"), r.user);
            JsonObject days = JsonParser.parseString(r.get("plan_days").isEmpty() ? "{}" : r.get("plan_days")).getAsJsonObject();
            String name = itemName(r.get("food_type"), r.get("item_id"));
            int added = 0;
            for (Map.Entry<String, JsonElement> day : days.entrySet()) {
                String[] flags = day.getValue().getAsString().split(",");
                for (int slot = 1; slot <= Math.min(5, flags.length); slot++) {
                    if (!flags[slot - 1].trim().equals("1")) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", server.store.nextId());
                    item.add("diet_id", plan.get("id"));
                    item.addProperty("user_id", id(r.user));
                    item.addProperty("date", dayStart(Long.parseLong(day.getKey())));
                    item.addProperty("log_time", slot);
                    item.addProperty("item_id", r.get("item_id"));
                    item.addProperty("food_type", "recipe".equals(r.get("food_type")) ? "recipe" : "food_item");
                    item.addProperty("item_name", item.get("food_type").getAsString().equals("recipe") ? "" : name);
                    item.addProperty("recipe_name", item.get("food_type").getAsString().equals("recipe") ? name : "");
                    for (String field : new String[]{"energy", "carbohydrate", "protein", "lipid_fat", "item_quantity", "item_unit"}) {
                        item.addProperty(field, r.get(field));
                    }
                    items.add(item);
                    added++;
                }
            }
            if (added == 0) {
                throw new ApiError("Please select at least one meal");
            }
            return new BackendServer.Message("Added to your diet plan", new JsonObject());
        });
        server.route("user_diet_plans/get_records", true, r -> {
            JsonObject plan = plan(r.get("diet_id"), r.user);
            opened.put(id(r.user), plan.get("id").getAsString());
            long first = dayStart(parseLong(r.get("date")));
            long goal = goal(plan);
            JsonArray dietPlans = new JsonArray();
            for (int slot = 1; slot <= 5; slot++) {
                JsonArray data = new JsonArray();
                float slotTotal = 0;
                for (int d = 0; d < 3; d++) {
                    long day = addDays(first, d);
                    JsonArray dayItems = itemsOf(plan, day, slot);
                    slotTotal += energy(dayItems);
                    JsonObject dayData = new JsonObject();
                    dayData.addProperty("log_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day * 1000));
                    dayData.addProperty("utc_date", String.valueOf(day));
                    dayData.add("items", dayItems);
                    data.add(dayData);
                }
                JsonObject slotData = new JsonObject();
                slotData.addProperty("log_time", slot);
                slotData.addProperty("total_energy", String.valueOf(Math.round(slotTotal)));
                slotData.addProperty("required_energy", String.valueOf(goal * SLOT_PERCENT[slot - 1] / 100));
                slotData.add("data", data);
                dietPlans.add(slotData);
            }
            JsonArray energy = new JsonArray();
            for (int d = 0; d < 3; d++) {
                long day = addDays(first, d);
                float total = 0;
                for (int slot = 1; slot <= 5; slot++) {
                    total += energy(itemsOf(plan, day, slot));
                }
                JsonObject dayEnergy = new JsonObject();
                dayEnergy.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day * 1000));
                dayEnergy.addProperty("UTC_date", String.valueOf(day));
                dayEnergy.addProperty("required_energy", String.valueOf(goal));
                dayEnergy.addProperty("total_energy", String.format(Locale.US, "%.1f", total));
                energy.add(dayEnergy);
            }
            JsonObject data = new JsonObject();
            data.add("diet_plans", dietPlans);
            data.add("energy", energy);
            return data;
        });
        server.route("user_diet_plans/get_record_for_date", true, r -> {
            JsonObject plan = plan(planOf(r.user, active, opened), r.user);
            long day = dayStart(parseLong(r.get("date")));
            long goal = goal(plan);
            JsonArray slots = new JsonArray();
            for (int slot = 1; slot <= 5; slot++) {
                JsonArray slotItems = itemsOf(plan, day, slot);
                JsonObject slotData = new JsonObject();
                slotData.addProperty("log_time", slot);
                slotData.addProperty("total_energy", String.valueOf(Math.round(energy(slotItems))));
                slotData.addProperty("recommended", String.valueOf(goal * SLOT_PERCENT[slot - 1] / 100));
                slotData.addProperty("recommended_percent", SLOT_PERCENT[slot - 1] + "%");
                slotData.add("items", slotItems);
                slots.add(slotData);
            }
            return slots;
        });
        server.route("user_diet_plans/remove", true, r -> {
            boolean removed = items.removeIf(item -> item.get("id").getAsString().equals(r.get("id"))
                    && item.get("user_id").getAsString().equals(id(r.user)));
            if (!removed) {
                throw new ApiError("Item not found");
            }
            return new BackendServer.Message("Item removed from your diet plan", new JsonObject());
        });
        server.route("user_diet_plans/remove_all_records", true, r -> {
            JsonObject plan = own(planOf(r.user, opened, active), r.user);
            long from = dayStart(parseLong(r.get("date")));
            items.removeIf(item -> item.get("diet_id").equals(plan.get("id")) && item.get("date").getAsLong() >= from);
            return new BackendServer.Message("Diet plan cleared", new JsonObject());
        });
        server.route("user_diet_plans/copy_diet_plan", true, r -> {
            JsonObject plan = own(planOf(r.user, opened, active), r.user);
            if (r.get("to_date").trim().isEmpty()) {
                throw new ApiError("Please select a week");
            }
            long from = dayStart(parseLong(r.get("from_date")));
            List<JsonObject> week = new ArrayList<>();
            for (JsonObject item : items) {
                if (item.get("diet_id").equals(plan.get("id")) && item.get("date").getAsLong() >= from
                        && item.get("date").getAsLong() < addDays(from, 7)) {
                    week.add(item);
                }
            }
            for (String to : r.get("to_date").split(",")) {
                long start = dayStart(parseLong(to));
                items.removeIf(item -> item.get("diet_id").equals(plan.get("id")) && item.get("date").getAsLong() >= start
                        && item.get("date").getAsLong() < addDays(start, 7));
                for (JsonObject item : week) {
                    JsonObject copy = item.deepCopy();
                    copy.addProperty("id", server.store.nextId());
                    copy.addProperty("date", addDays(start, daysBetween(from, item.get("date").getAsLong())));
                    items.add(copy);
                }
            }
            return new BackendServer.Message("Diet plan copied", new JsonObject());
        });
        server.route("groceries/get_list", true, r -> groceries(r.user, r.get("category")));
        server.route("groceries/grocery_bucket", true, r -> {
            Set<String> bucket = buckets.computeIfAbsent(id(r.user), k -> new HashSet<>());
            if (r.get("is_bucket").equals("1")) {
                bucket.add(r.get("groceries_id"));
            } else {
                bucket.remove(r.get("groceries_id"));
            }
            return groceries(r.user, r.get("category"));
        });
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** The foods (not recipes) in the items of the plans the user sees, each once. */
    public List<JsonObject> foods(JsonObject user) {
        Set<String> planIds = new HashSet<>();
        for (JsonObject plan : plans) {
            if (visible(plan, id(user))) {
                planIds.add(plan.get("id").getAsString());
            }
        }
        Map<String, JsonObject> foods = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject food = item.get("food_type").getAsString().equals("food_item") && planIds.contains(item.get("diet_id").getAsString())
                    ? server.food.foodById(item.get("item_id").getAsString()) : null;
            if (food != null) {
                foods.putIfAbsent(food.get("id").getAsString(), food);
            }
        }
        return new ArrayList<>(foods.values());
    }

    /** A plan is the user's own or a shared one (created by a coach of the seed). */
    private static boolean visible(JsonObject plan, String userId) {
        return plan.get("created_by").getAsString().equals(userId) || "Trainer".equals(plan.get("diet_type").getAsString());
    }

    private JsonObject row(JsonObject plan, String userId) {
        JsonObject row = plan.deepCopy();
        row.addProperty("is_active", plan.get("id").getAsString().equals(active.get(userId)) ? "1" : "0");
        return row;
    }

    private JsonObject plan(String id, JsonObject user) {
        for (JsonObject plan : plans) {
            if (plan.get("id").getAsString().equals(id) && visible(plan, id(user))) {
                return plan;
            }
        }
        throw new ApiError("Diet plan not found");
    }

    private JsonObject own(String id, JsonObject user) {
        JsonObject plan = plan(id, user);
        if (!plan.get("created_by").getAsString().equals(id(user))) {
            throw new ApiError("You can change only your own diet plans");
        }
        return plan;
    }

    private static String planOf(JsonObject user, Map<String, String> first, Map<String, String> second) {
        String id = first.get(id(user));
        return id != null ? id : second.getOrDefault(id(user), "");
    }

    private static long goal(JsonObject plan) {
        long goal = Math.round(RecipeApi.parse(plan.get("average_cal_per_day").getAsString()));
        return goal > 0 ? goal : 2000;
    }

    private JsonArray itemsOf(JsonObject plan, long day, int slot) {
        JsonArray found = new JsonArray();
        for (JsonObject item : items) {
            if (item.get("diet_id").equals(plan.get("id")) && item.get("date").getAsLong() == day
                    && item.get("log_time").getAsInt() == slot) {
                found.add(item);
            }
        }
        return found;
    }

    private static float energy(JsonArray items) {
        float total = 0;
        for (JsonElement item : items) {
            total += RecipeApi.parse(item.getAsJsonObject().get("energy").getAsString());
        }
        return total;
    }

    private String itemName(String foodType, String itemId) {
        JsonObject item = "recipe".equals(foodType) ? server.recipes.recipeById(itemId) : server.food.foodById(itemId);
        if (item == null) {
            throw new ApiError("Item not found");
        }
        return item.get("recipe".equals(foodType) ? "recipe_name" : "item_name").getAsString();
    }

    /**
     * The groceries for the coming week of the user's active plan: each food of its items (a recipe's
     * ingredients in the share eaten) with the grams summed, grouped by food group; those put in the
     * bucket listed apart.
     */
    private JsonObject groceries(JsonObject user, String category) {
        Map<String, float[]> grams = new LinkedHashMap<>();
        String planId = active.get(id(user));
        long today = dayStart(System.currentTimeMillis() / 1000);
        for (JsonObject item : items) {
            if (!item.get("diet_id").getAsString().equals(planId) || item.get("date").getAsLong() < today
                    || item.get("date").getAsLong() >= addDays(today, 7)) {
                continue;
            }
            float quantity = RecipeApi.grams(item.get("item_quantity").getAsString(), item.get("item_unit").getAsString());
            if (item.get("food_type").getAsString().equals("recipe")) {
                JsonObject recipe = server.recipes.recipeById(item.get("item_id").getAsString());
                if (recipe == null) {
                    continue;
                }
                float share = quantity / Math.max(1, RecipeApi.parse(recipe.get("recipe_weight").getAsString()));
                for (JsonElement element : recipe.getAsJsonArray("ingredients")) {
                    JsonObject ingredient = element.getAsJsonObject();
                    if (ingredient.get("food_type").getAsString().equals("food_item")) {
                        grams.computeIfAbsent(ingredient.get("id").getAsString(), k -> new float[1])[0] +=
                                share * RecipeApi.grams(ingredient.get("quantity").getAsString(), ingredient.get("unit").getAsString());
                    }
                }
            } else {
                grams.computeIfAbsent(item.get("item_id").getAsString(), k -> new float[1])[0] += quantity;
            }
        }
        Set<String> bucket = buckets.getOrDefault(id(user), new HashSet<>());
        Set<String> categories = new TreeSet<>();
        JsonArray groceries = new JsonArray();
        JsonArray inBucket = new JsonArray();
        for (Map.Entry<String, float[]> entry : grams.entrySet()) {
            JsonObject food = server.food.foodById(entry.getKey());
            if (food == null) {
                continue;
            }
            String group = food.get("group_name").getAsString();
            categories.add(group);
            JsonObject grocery = new JsonObject();
            grocery.addProperty("groceries_id", entry.getKey());
            grocery.addProperty("grocery_name", food.get("item_name").getAsString());
            grocery.addProperty("item_qty", String.valueOf(Math.round(entry.getValue()[0])));
            grocery.addProperty("item_unit", food.get("item_unit").getAsString());
            if (bucket.contains(entry.getKey())) {
                inBucket.add(grocery);
            } else if (category.isEmpty() || category.equals("null") || category.equalsIgnoreCase(group)) {
                groceries.add(grocery);
            }
        }
        JsonArray chips = new JsonArray();
        chips.add(chip("All Items"));
        for (String group : categories) {
            chips.add(chip(group));
        }
        JsonObject data = new JsonObject();
        data.add("category", chips);
        data.add("groceries", groceries);
        data.add("buckets", inBucket);
        return data;
    }

    private static JsonObject chip(String name) {
        JsonObject chip = new JsonObject();
        chip.addProperty("grocery_category", name);
        chip.addProperty("selected", false);
        return chip;
    }

    private static long parseLong(String number) {
        try {
            return Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("Please send a valid date");
        }
    }

    /** The start (epoch s) of the local day holding the given moment (epoch s). */
    static long dayStart(long seconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    static long addDays(long dayStart, int days) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayStart * 1000);
        day.add(Calendar.DAY_OF_YEAR, days);
        return day.getTimeInMillis() / 1000;
    }

    private static int daysBetween(long fromDay, long toDay) {
        return (int) Math.round((toDay - fromDay) / 86400.0);
    }
}
