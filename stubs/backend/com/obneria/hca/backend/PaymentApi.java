// Backend stand-in: trainer plans, coupons, points, orders, Stripe keys and subscriptions.
package com.obneria.hca.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;
import com.obneria.hca.backend.BackendServer.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.obneria.hca.backend.CoachApi.format;
import static com.obneria.hca.backend.CoachApi.id;
import static com.obneria.hca.backend.CoachApi.number;

public class PaymentApi {

    /** Bought plans: id, user_id, trainer_id, trainer_plan_id, plan_type_id, sessions, price, transaction_id, ... */
    public final List<JsonObject> orders = new ArrayList<>();
    /** The coupon or points applied per "user:trainer_plan_id", until removed or spent by save_plan. */
    public final Map<String, JsonObject> applied = new HashMap<>();
    /** Points ledger per user id: title, points (signed), created_on. */
    public final Map<String, List<JsonObject>> points = new HashMap<>();
    /** PaymentIntents issued by get_client_secret: id to user_id, trainer_plan_id, amount. */
    public final Map<String, JsonObject> intents = new HashMap<>();
    private final JsonObject seed = Store.seed("payment.json");
    private final BackendServer server;

    PaymentApi(BackendServer server) {
        this.server = server;
        server.route("trainer_plans/get_trainers_plan_list_with_details", true, r -> {
            String type = r.get("type").equalsIgnoreCase("in_person") ? "2" : "1";
            JsonArray records = new JsonArray();
            for (JsonElement p : server.coaches.trainer(r.get("trainer_id")).getAsJsonArray("plans")) {
                JsonObject plan = p.getAsJsonObject();
                if (!plan.get("plan_type_id").getAsString().equals(type)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"trainer_plan_id", "plan_name", "plan_type_name", "session_name", "cost",
                        "discount", "description", "is_bulk", "is_free"}) {
                    row.add(key, plan.get(key));
                }
                row.addProperty("plan_icon", "");
                row.addProperty("created_date", "2026-01-01 00:00:00");
                JsonArray details = new JsonArray();
                int n = 0;
                for (JsonElement d : plan.getAsJsonArray("session_details")) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("id", String.valueOf(++n));
                    detail.add("description", d);
                    detail.addProperty("can_changed", "0");
                    detail.addProperty("is_check", "1");
                    details.add(detail);
                }
                row.add("session_details", details);
                records.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
        server.route("trainer_plans/summary", true, r -> summary(r.user, r.get("trainer_id"), r.get("trainer_plan_id")));
        server.route("utilities/check_coupons", true, r -> {
            JsonObject plan = plan(r.get("trainer_plan_id"));
            double price = number(plan.get("cost").getAsString());
            JsonObject discount = new JsonObject();
            double off;
            if (r.get("type").equals("points")) {
                int balance = balance(id(r.user));
                off = Math.min(price, balance * number(seed.get("point_value").getAsString()));
                if (balance <= 0) {
                    return new Message("You have no points to redeem.", new JsonObject(), 0);
                }
                discount.addProperty("type", "points");
                discount.addProperty("coupon_id", "");
                discount.addProperty("coupon", "");
                discount.addProperty("coupon_discount_per", "");
                discount.addProperty("coupon_discount_title", "Points redeemed");
                discount.addProperty("points_used", String.valueOf((int) Math.ceil(off / number(seed.get("point_value").getAsString()))));
            } else {
                JsonObject coupon = null;
                for (JsonElement c : seed.getAsJsonArray("coupons")) {
                    if (c.getAsJsonObject().get("coupon").getAsString().equalsIgnoreCase(r.get("coupon").trim())) {
                        coupon = c.getAsJsonObject();
                    }
                }
                if (coupon == null) {
                    return new Message("Invalid coupon code.", new JsonObject(), 0);
                }
                off = Math.round(price * number(coupon.get("coupon_discount_per").getAsString())) / 100.0;
                discount.addProperty("type", "coupon");
                discount.add("coupon_id", coupon.get("coupon_id"));
                discount.add("coupon", coupon.get("coupon"));
                discount.add("coupon_discount_per", coupon.get("coupon_discount_per"));
                discount.add("coupon_discount_title", coupon.get("title"));
            }
            discount.addProperty("id", server.store.nextId());
            discount.addProperty("coupon_discount_val", "-" + money(off));
            discount.addProperty("final_price", String.format(Locale.US, "%.2f", price - off));
            discount.addProperty("currency_symbol", seed.get("currency_symbol").getAsString());
            if (discount.get("type").getAsString().equals("points")) {
                discount.addProperty("coupon_id", discount.get("id").getAsString());
            }
            applied.put(id(r.user) + ":" + plan.get("trainer_plan_id").getAsString(), discount);
            JsonObject data = new JsonObject();
            data.add("id", discount.get("id"));
            data.add("coupons", coupons(discount));
            data.addProperty("limit", String.valueOf(balance(id(r.user))));
            data.addProperty("is_point", discount.get("type").getAsString().equals("points") ? "1" : "0");
            return new Message(discount.get("type").getAsString().equals("points") ? "Points redeemed successfully."
                    : "Coupon applied successfully.", data);
        });
        server.route("utilities/remove_coupon", true, r -> {
            if (!applied.values().removeIf(d -> d.get("id").getAsString().equals(r.get("coupon_id")))) {
                throw new ApiError("Coupon not found");
            }
            return new Message("Coupon removed successfully.", new JsonObject());
        });
        server.route("utilities/remove_points", true, r -> {
            JsonObject discount = applied.get(id(r.user) + ":" + r.get("trainer_plan_id"));
            if (discount != null && discount.get("type").getAsString().equals("points")) {
                applied.remove(id(r.user) + ":" + r.get("trainer_plan_id"));
            }
            return new Message("Points removed.", new JsonObject());
        });
        server.route("users/get_stripe_client", true, r -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject key = new JsonObject();
            key.addProperty("id", "ephkey_" + id(r.user));
            key.addProperty("object", "ephemeral_key");
            JsonArray objects = new JsonArray();
            JsonObject customer = new JsonObject();
            customer.addProperty("id", "cus_" + id(r.user));
            customer.addProperty("type", "customer");
            objects.add(customer);
            key.add("associated_objects", objects);
            key.addProperty("created", now);
            key.addProperty("expires", now + 3600);
            key.addProperty("livemode", false);
            // The ephemeral key is built locally, with a random secret and an expiry one hour on,
            // instead of being created through Stripe's API, so Stripe has no record of this key
            // or of the cus_ customer it names.
            key.addProperty("secret", "ek_test_" + UUID.randomUUID().toString().replace("-", ""));
            return key;
        });
        server.route("users/get_client_secret", true, r -> {
            JsonObject plan = plan(r.get("trainer_plan_id"));
            double price = price(r.user, plan);
            if (Math.abs(number(r.get("amount")) - price) > 0.005) {
                throw new ApiError("The amount does not match the plan price.");
            }
            JsonObject intent = new JsonObject();
            String intentId = "pi_" + server.store.nextId();
            intent.addProperty("id", intentId);
            intent.addProperty("object", "payment_intent");
            intent.addProperty("amount", (int) Math.round(price * 100));
            intent.addProperty("currency", r.get("currency"));
            intent.addProperty("status", "requires_payment_method");
            intent.addProperty("capture_method", "automatic");
            intent.addProperty("confirmation_method", "automatic");
            intent.addProperty("customer", "cus_" + id(r.user));
            // The PaymentIntent and its client secret are also made up locally and only kept in
            // the intents map, so Stripe does not know this intent id or secret, and its status
            // stays requires_payment_method because nothing here confirms a payment.
            intent.addProperty("client_secret", intentId + "_secret_" + UUID.randomUUID().toString().replace("-", ""));
            JsonObject record = new JsonObject();
            record.addProperty("user_id", id(r.user));
            record.add("trainer_plan_id", plan.get("trainer_plan_id"));
            record.addProperty("amount", price);
            intents.put(intentId, record);
            return intent;
        });
        server.route("user_plans/save_plan", true, r -> {
            JsonObject plan = plan(r.get("trainer_plan_id"));
            double price = price(r.user, plan);
            // Only the local intents map is checked, for user and plan; at Stripe a PaymentIntent
            // reports succeeded only once it is paid, but here the intent's status is never read,
            // so an issued intent id is enough to create the order.
            JsonObject intent = intents.get(r.get("transaction_id"));
            if (price >= 1 && (intent == null || !intent.get("user_id").getAsString().equals(id(r.user))
                    || !intent.get("trainer_plan_id").getAsString().equals(r.get("trainer_plan_id")))) {
                throw new ApiError("Payment not found for this plan.");
            }
            JsonObject order = order(r.user, plan, price, r.get("transaction_id"));
            JsonObject data = new JsonObject();
            data.add("id", order.get("id"));
            return new Message("Plan purchased successfully.", data);
        });
        server.route("user_plans/get_history", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i);
                if (order.get("user_id").getAsString().equals(id(r.user))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("icon", "");
                    row.addProperty("app_date_time", format("dd MMM yyyy hh:mm a", Long.parseLong(order.get("created").getAsString())));
                    row.add("transaction_id", order.get("transaction_id"));
                    row.addProperty("price", money(number(order.get("price").getAsString())));
                    row.addProperty("validity_date_time", format("dd MMM yyyy", Long.parseLong(order.get("validity").getAsString())));
                    row.add("plan_type_id", order.get("plan_type_id"));
                    row.add("trainer_plan_name", order.get("plan_name"));
                    rows.add(row);
                }
            }
            return rows;
        });
        server.route("user_points/get_total_points", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("total_points", String.valueOf(balance(id(r.user))));
            return data;
        });
        server.route("user_points/get_points_summary", true, r -> {
            balance(id(r.user));
            JsonArray records = new JsonArray();
            List<JsonObject> ledger = points.get(id(r.user));
            for (int i = ledger.size() - 1; i >= 0; i--) {
                records.add(ledger.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
        server.route("user_subscription/subscription_plans_ui", true, r -> seed.getAsJsonObject("subscription_ui"));
    }

    /** The points balance; a user's ledger starts with the welcome points. */
    public int balance(String userId) {
        List<JsonObject> ledger = points.computeIfAbsent(userId, k -> {
            List<JsonObject> entries = new ArrayList<>();
            entries.add(entry("Welcome bonus", (int) number(seed.get("welcome_points").getAsString())));
            return entries;
        });
        int total = 0;
        for (JsonObject e : ledger) {
            total += Integer.parseInt(e.get("points").getAsString());
        }
        return total;
    }

    private static JsonObject entry(String title, int amount) {
        JsonObject e = new JsonObject();
        e.addProperty("title", title);
        e.addProperty("points", String.valueOf(amount));
        e.addProperty("created_on", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() / 1000));
        return e;
    }

    String money(double amount) {
        String symbol = seed.get("currency_symbol").getAsString();
        return amount == Math.rint(amount) ? symbol + (long) amount : symbol + String.format(Locale.US, "%.2f", amount);
    }

    public JsonObject plan(String trainerPlanId) {
        for (JsonObject t : server.coaches.trainers) {
            for (JsonElement p : t.getAsJsonArray("plans")) {
                if (p.getAsJsonObject().get("trainer_plan_id").getAsString().equals(trainerPlanId)) {
                    JsonObject plan = p.getAsJsonObject().deepCopy();
                    plan.add("trainer_id", t.get("trainer_id"));
                    return plan;
                }
            }
        }
        throw new ApiError("Plan not found");
    }

    /** What this user pays for the plan now: its cost less an applied coupon or points. */
    double price(JsonObject user, JsonObject plan) {
        JsonObject discount = applied.get(id(user) + ":" + plan.get("trainer_plan_id").getAsString());
        return discount != null ? number(discount.get("final_price").getAsString()) : number(plan.get("cost").getAsString());
    }

    private static JsonObject coupons(JsonObject discount) {
        JsonObject coupons = new JsonObject();
        for (String key : new String[]{"coupon_id", "coupon", "coupon_discount_title", "coupon_discount_val",
                "coupon_discount_per", "final_price", "currency_symbol"}) {
            coupons.add(key, discount.get(key));
        }
        return coupons;
    }

    private JsonObject summary(JsonObject user, String trainerId, String trainerPlanId) {
        JsonObject plan = plan(trainerPlanId);
        JsonObject t = server.coaches.trainer(plan.get("trainer_id").getAsString());
        double cost = number(plan.get("cost").getAsString());
        JsonObject data = new JsonObject();
        data.add("id", plan.get("trainer_plan_id"));
        data.add("full_name", t.get("full_name"));
        data.add("profile", t.get("profile_image_url"));
        data.add("experiance", t.get("experience"));
        double[] rating = server.coaches.rating(t);
        data.addProperty("avg_ratings", String.valueOf(rating[0]));
        data.addProperty("total_ratings", String.valueOf((int) rating[1]));
        data.addProperty("price", money(cost));
        data.addProperty("final_price", String.format(Locale.US, "%.2f", cost));
        data.add("discount", plan.get("discount"));
        data.addProperty("discount_label", "Discount");
        data.addProperty("currency_code", seed.get("currency_code").getAsString());
        data.addProperty("currency_symbol", seed.get("currency_symbol").getAsString());
        data.addProperty("trainer_currency_code", seed.get("currency_code").getAsString());
        data.addProperty("trainer_currency", seed.get("currency_code").getAsString());
        data.addProperty("country_code_alpha_3", "USA");
        data.addProperty("trainer_country_code_alpha_3", "USA");
        data.addProperty("session_label", plan.get("plan_name").getAsString() + " (" + plan.get("session_name").getAsString() + ")");
        data.addProperty("pay_label", "To pay");
        data.addProperty("booking_label", "Booking details");
        data.addProperty("consultant_label", "Consultant");
        data.addProperty("consultant_txt", t.get("full_name").getAsString());
        data.addProperty("cross_country_label", "");
        data.addProperty("cross_country_charge", "");
        data.add("is_bulk", plan.get("is_bulk"));
        data.addProperty("confirmation_msg", "Book " + plan.get("plan_name").getAsString() + " with "
                + t.get("full_name").getAsString() + "?");
        JsonArray descriptions = new JsonArray();
        for (JsonElement d : plan.getAsJsonArray("session_details")) {
            JsonObject des = new JsonObject();
            des.add("des", d);
            des.addProperty("sub_des", "");
            descriptions.add(des);
        }
        data.add("descriptions", descriptions);
        JsonObject discount = applied.get(id(user) + ":" + trainerPlanId);
        if (discount == null) {
            discount = new JsonObject();
            for (String key : new String[]{"coupon_id", "coupon", "coupon_discount_title", "coupon_discount_val",
                    "coupon_discount_per"}) {
                discount.addProperty(key, "");
            }
            discount.addProperty("final_price", String.format(Locale.US, "%.2f", cost));
            discount.addProperty("currency_symbol", seed.get("currency_symbol").getAsString());
        }
        data.add("coupons", coupons(discount));
        return data;
    }

    /** A bought plan: spends the applied coupon or points and starts the sessions' validity. */
    public JsonObject order(JsonObject user, JsonObject plan, double price, String transactionId) {
        String key = id(user) + ":" + plan.get("trainer_plan_id").getAsString();
        JsonObject discount = applied.remove(key);
        if (discount != null && discount.get("type").getAsString().equals("points")) {
            balance(id(user));
            points.get(id(user)).add(entry("Redeemed on " + plan.get("plan_name").getAsString(),
                    -Integer.parseInt(discount.get("points_used").getAsString())));
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject order = new JsonObject();
        order.addProperty("id", server.store.nextId());
        order.addProperty("user_id", id(user));
        for (String k : new String[]{"trainer_id", "trainer_plan_id", "plan_type_id", "plan_name", "sessions", "is_free", "is_bulk"}) {
            order.add(k, plan.get(k));
        }
        order.addProperty("price", String.valueOf(price));
        order.addProperty("transaction_id", transactionId);
        order.addProperty("user_coupon_id", discount == null ? "" : discount.get("id").getAsString());
        order.addProperty("created", String.valueOf(now));
        order.addProperty("validity", String.valueOf(now + 30L * 24 * 3600));
        orders.add(order);
        return order;
    }

    /** For a plan that costs this user less than one unit, the order made on booking; else null. */
    JsonObject enrollIfFree(JsonObject user, String trainerPlanId) {
        JsonObject plan = plan(trainerPlanId);
        double price = price(user, plan);
        return price < 1 ? order(user, plan, price, "") : null;
    }

    /** The user's latest order with this trainer that still has sessions to book or hold. */
    JsonObject activeOrder(String userId, String trainerId) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (order.get("user_id").getAsString().equals(userId) && order.get("trainer_id").getAsString().equals(trainerId)
                    && Long.parseLong(order.get("validity").getAsString()) > System.currentTimeMillis() / 1000
                    && remaining(order) > 0) {
                return order;
            }
        }
        return null;
    }

    int remaining(JsonObject order) {
        return Integer.parseInt(order.get("sessions").getAsString()) - server.coaches.booked(order.get("id").getAsString());
    }
}
