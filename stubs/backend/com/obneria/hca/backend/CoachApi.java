// Backend stand-in: trainers, reviews, videos, availability, appointments, video calls and coach-client requests.
package com.obneria.hca.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;
import com.obneria.hca.backend.BackendServer.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class CoachApi {

    static final int PAGE = 10;
    static final long SLOT = 1800;

    /** The trainers (reference data), each with every field the coach beans read. */
    public final List<JsonObject> trainers = new ArrayList<>();
    public final List<JsonObject> specializations = new ArrayList<>();
    public final List<JsonObject> reviews = new ArrayList<>();
    public final List<JsonObject> appointments = new ArrayList<>();
    /** Coach-client requests ("invitations"): id, user_id, trainer_id, request_status, permissions. */
    public final List<JsonObject> requests = new ArrayList<>();
    private final JsonObject seed = Store.seed("coach.json");
    private final BackendServer server;

    CoachApi(BackendServer server) {
        this.server = server;
        Store store = server.store;
        for (JsonElement t : seed.getAsJsonArray("trainers")) {
            trainers.add(t.getAsJsonObject());
        }
        for (JsonElement s : seed.getAsJsonArray("specializations")) {
            specializations.add(s.getAsJsonObject());
        }
        for (JsonElement r : seed.getAsJsonArray("reviews")) {
            reviews.add(r.getAsJsonObject());
        }

        server.route("trainers/trainer_list", true, r -> trainerList(r));
        server.route("trainers/get_specializations", true, r -> specializations);
        server.route("trainers/ribbon_details", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("description", trainer(r.get("trainer_id")).get("ribbon_description").getAsString());
            return data;
        });
        server.route("trainers/get_trainer_profile", true, r -> profile(r.user, trainer(r.get("id"))));
        server.route("trainer_reviews/get_list", true, r -> reviewList(r.get("trainer_id")));
        server.route("trainer_reviews/add", true, r -> {
            trainer(r.get("trainer_id"));
            double rating = number(r.get("rating"));
            if (rating <= 0 || rating > 5) {
                throw new ApiError("Please provide rating.");
            }
            JsonObject review = new JsonObject();
            review.addProperty("trainer_id", r.get("trainer_id"));
            review.addProperty("user_id", id(r.user));
            review.addProperty("full_name", r.user.get("full_name").getAsString());
            review.addProperty("rating", r.get("rating"));
            review.addProperty("review", r.get("review"));
            review.addProperty("is_verified", r.get("is_verified").isEmpty() ? "0" : r.get("is_verified"));
            review.addProperty("created_date", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() / 1000));
            reviews.add(review);
            return new Message("Review added successfully", new JsonObject());
        });

        server.route("trainer_videos/get_categories", true, r -> {
            JsonObject data = new JsonObject();
            data.add("records", seed.getAsJsonArray("video_categories"));
            return data;
        });
        server.route("trainer_videos/get_list", true, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement v : trainer(r.get("user_id")).getAsJsonArray("videos")) {
                if (r.get("video_category_id").isEmpty()
                        || r.get("video_category_id").equals(v.getAsJsonObject().get("category_id").getAsString())) {
                    found.add(v.getAsJsonObject());
                }
            }
            return page(found, r.get("page_no"), true);
        });
        server.route("trainer_videos/add_counts", true, r -> {
            for (JsonObject t : trainers) {
                for (JsonElement v : t.getAsJsonArray("videos")) {
                    JsonObject video = v.getAsJsonObject();
                    if (video.get("id").getAsString().equals(r.get("id"))) {
                        video.addProperty("views", String.valueOf((int) number(video.get("views").getAsString()) + 1));
                        return new JsonObject();
                    }
                }
            }
            throw new ApiError("Video not found");
        });

        server.route("trainer_appointments/get_user_date_time", true, r -> availability(r));
        server.route("trainer_appointments/create_appointment", true, r -> book(r));
        server.route("trainer_appointments/reschedule_appointment", true, r -> {
            JsonObject appointment = appointment(r.user, r.get("appointment_id"));
            if (r.get("tac_id").isEmpty()) {
                throw new ApiError("Please select a time slot");
            }
            long slot = freeSlot(appointment.get("trainer_id").getAsString(), r.get("tac_id"));
            appointment.addProperty("tac_id", r.get("tac_id"));
            appointment.addProperty("utc", String.valueOf(slot));
            return new Message("Appointment rescheduled successfully.", new JsonObject());
        });
        server.route("trainer_appointments/cancel_appointment", true, r -> {
            JsonObject appointment = appointment(r.user, r.get("appointment_id"));
            appointment.addProperty("is_cancel", "1");
            appointment.addProperty("status", "4");
            appointment.addProperty("status_label", "Cancelled");
            return new Message("Appointment cancelled successfully.", new JsonObject());
        });
        server.route("trainer_appointments/fetch_appointments_list", true, r -> upcoming(r.user));
        server.route("trainer_appointments/create_channel", true, r -> {
            JsonObject appointment = appointment(r.user, r.get("appointment_id"));
            JsonObject trainer = trainer(appointment.get("trainer_id").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("channel_name", "hca_" + appointment.get("appointment_id").getAsString());
            JsonObject user = new JsonObject();
            user.addProperty("id", id(r.user));
            user.addProperty("full_name", r.user.get("full_name").getAsString());
            user.addProperty("profile_image_url", r.user.get("profile_image_url").getAsString());
            data.add("user", user);
            JsonObject coach = new JsonObject();
            coach.addProperty("id", trainer.get("trainer_id").getAsString());
            coach.addProperty("full_name", trainer.get("full_name").getAsString());
            coach.addProperty("profile_image_url", trainer.get("profile_image_url").getAsString());
            coach.addProperty("user_profile_image", trainer.get("profile_image_url").getAsString());
            data.add("trainer", coach);
            return data;
        });
        server.route("trainer_appointments/add_duration", true, r -> {
            JsonObject appointment = appointment(r.user, r.get("appointment_id"));
            long total = (long) number(appointment.get("duration").getAsString()) + (long) number(r.get("duration"));
            appointment.addProperty("duration", String.valueOf(total));
            JsonObject data = new JsonObject();
            data.addProperty("total_duration", String.valueOf(total));
            return new Message("Call duration saved", data);
        });
        server.route("trainer_appointments/call_rating", true, r -> {
            appointment(r.user, r.get("appointment_id")).addProperty("call_rating", r.get("rating"));
            return new Message("Thanks for rating the call", new JsonObject());
        });

        server.route("client_request/send_client_request", true, r -> invite(id(r.user), trainer(r.get("trainer_id"))
                .get("trainer_id").getAsString()));
        server.route("client_request/get_request_list", true, r -> {
            JsonArray records = new JsonArray();
            for (JsonObject request : requests) {
                if (request.get("user_id").getAsString().equals(id(r.user))
                        && request.get("request_status").getAsString().equals(r.get("request_status"))) {
                    records.add(request);
                }
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
        server.route("client_request/change_status_client", true, r -> {
            JsonObject request = request(r.user, r.get("id"));
            if (!r.get("request_status").equals("1") && !r.get("request_status").equals("2")) {
                throw new ApiError("Invalid request status");
            }
            request.addProperty("request_status", r.get("request_status").equals("1") ? "accepted" : "rejected");
            request.addProperty("updated_date", Store.now());
            return new Message(r.get("request_status").equals("1") ? "Request accepted" : "Request rejected", request);
        });
        server.route("client_request/set_permissions", true, r -> {
            JsonObject request = request(r.user, r.get("id"));
            if (!r.get("permissions").matches("[01](,[01]){0,3}")) {
                throw new ApiError("Invalid permissions");
            }
            request.addProperty("permissions", r.get("permissions"));
            request.addProperty("is_shared", r.get("permissions").contains("1") ? "1" : "0");
            return new Message("Permissions saved", new JsonObject());
        });
    }

    /** A coach's invitation to a user, pending until the user accepts or rejects it. */
    public JsonObject invite(String userId, String trainerId) {
        JsonObject trainer = trainer(trainerId);
        JsonObject user = server.store.userById(userId);
        JsonObject request = new JsonObject();
        for (Map.Entry<String, JsonElement> field : user.entrySet()) {
            request.add(field.getKey(), field.getValue());
        }
        request.addProperty("id", server.store.nextId());
        request.addProperty("user_id", userId);
        request.addProperty("trainer_id", trainerId);
        request.addProperty("full_name", trainer.get("full_name").getAsString());
        request.addProperty("profile_image_url", trainer.get("profile_image_url").getAsString());
        request.addProperty("profile_image", trainer.get("profile_image_url").getAsString());
        request.addProperty("specialization", trainer.get("specialization").getAsString());
        request.addProperty("ribbon", trainer.get("ribbon").getAsString());
        request.addProperty("firebase_auth_id", trainer.get("firebase_auth_id").getAsString());
        request.addProperty("request_status", "pending");
        request.addProperty("permissions", "0,0,0,0");
        request.addProperty("is_shared", "0");
        request.addProperty("user_code", "U" + userId);
        request.addProperty("trainer_code", "C" + trainerId);
        request.addProperty("created_date", Store.now());
        request.addProperty("updated_date", Store.now());
        requests.add(request);
        return request;
    }

    public JsonObject trainer(String id) {
        for (JsonObject t : trainers) {
            if (t.get("trainer_id").getAsString().equals(id)) {
                return t;
            }
        }
        throw new ApiError("Coach not found");
    }

    private Object trainerList(BackendServer.Request r) {
        String search = r.get("search").trim().toLowerCase(Locale.US);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : trainers) {
            if (!search.isEmpty() && !t.get("full_name").getAsString().toLowerCase(Locale.US).contains(search)
                    && !t.get("specialization").getAsString().toLowerCase(Locale.US).contains(search)) {
                continue;
            }
            if (r.form.containsKey("distance") && !t.get("address").getAsString().isEmpty()
                    && number(r.get("latitude")) != 0 && distanceKm(r, t) > number(r.get("distance"))) {
                continue;
            }
            if (r.form.containsKey("gender") && !r.get("gender").equals("both")
                    && !r.get("gender").equals(t.get("gender").getAsString())) {
                continue;
            }
            if (r.form.containsKey("rating") && rating(t)[0] < number(r.get("rating"))) {
                continue;
            }
            if (!overlaps(r.get("categories"), t.get("specialization_ids").getAsString())
                    || !overlaps(r.get("diets_cuisine"), t.get("cuisine_ids").getAsString())) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"trainer_id", "full_name", "profile_image_url", "experience", "specialization",
                    "is_certified", "fees", "address", "icon", "ribbon", "firebase_auth_id"}) {
                row.add(key, t.get(key));
            }
            double[] rating = rating(t);
            row.addProperty("ratings", rating[1] > 0 ? String.valueOf(rating[0]) : "");
            row.addProperty("reviews", String.valueOf((int) rating[1]));
            found.add(row);
        }
        JsonObject data = page(found, r.get("page_no"), false);
        data.addProperty("from_distance", "1 KM");
        data.addProperty("to_distance", "200 KM");
        return found.isEmpty() ? new Message("No coach found", data) : data;
    }

    private static boolean overlaps(String wanted, String has) {
        if (wanted.isEmpty()) {
            return true;
        }
        List<String> ids = Arrays.asList(has.split(","));
        for (String id : wanted.split(",")) {
            if (ids.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private static double distanceKm(BackendServer.Request r, JsonObject t) {
        double lat1 = Math.toRadians(number(r.get("latitude"))), lat2 = Math.toRadians(number(t.get("latitude").getAsString()));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(number(t.get("longitude").getAsString()) - number(r.get("longitude")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Average rating (one decimal) and count of a trainer's reviews. */
    double[] rating(JsonObject t) {
        double sum = 0;
        int count = 0;
        for (JsonObject review : reviews) {
            if (review.get("trainer_id").getAsString().equals(t.get("trainer_id").getAsString())) {
                sum += number(review.get("rating").getAsString());
                count++;
            }
        }
        return new double[]{count == 0 ? 0 : Math.round(sum / count * 10) / 10.0, count};
    }

    private JsonObject reviewList(String trainerId) {
        JsonObject trainer = trainer(trainerId);
        int[] stars = new int[6];
        JsonArray records = new JsonArray();
        for (JsonObject review : reviews) {
            if (review.get("trainer_id").getAsString().equals(trainerId)) {
                stars[(int) Math.max(1, Math.min(5, Math.round(number(review.get("rating").getAsString()))))]++;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"full_name", "rating", "review", "created_date", "is_verified"}) {
                    row.add(key, review.get(key));
                }
                row.addProperty("profile_image_url", "");
                records.add(row);
            }
        }
        double[] rating = rating(trainer);
        JsonObject ratings = new JsonObject();
        for (int s = 1; s <= 5; s++) {
            ratings.addProperty(s + "_star", String.valueOf(stars[s]));
        }
        ratings.addProperty("total_ratings", String.valueOf((int) rating[1]));
        JsonObject total = new JsonObject();
        total.addProperty("average_rating", String.valueOf(rating[0]));
        JsonObject data = new JsonObject();
        data.add("ratings", ratings);
        data.add("records", records);
        data.add("rating_total", total);
        return data;
    }

    /** The ids following id, from the follows the community group keeps. */
    private Set<String> followersOf(String id) {
        Set<String> ids = new HashSet<>();
        for (JsonObject follow : server.community.follows) {
            if (follow.get("follow_id").getAsString().equals(id)) {
                ids.add(follow.get("user_id").getAsString());
            }
        }
        return ids;
    }

    /** One page of PAGE rows under records, with total_pages (a number or a string). */
    static JsonObject page(List<JsonObject> rows, String pageNo, boolean numeric) {
        int page = Math.max(1, (int) number(pageNo));
        int pages = (rows.size() + PAGE - 1) / PAGE;
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            records.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        if (numeric) {
            data.addProperty("total_pages", pages);
        } else {
            data.addProperty("total_pages", String.valueOf(pages));
        }
        data.add("records", records);
        return data;
    }

    private JsonObject profile(JsonObject user, JsonObject t) {
        JsonObject records = new JsonObject();
        for (String key : new String[]{"updated_on", "weight_changed_on", "birth_date", "food_mostly_eaten_at", "facebook_id",
                "diet_plan", "email_verified_token", "target_weight", "password", "trainer_created_date", "phone_number",
                "cuisine_ids", "is_deleted", "allergic_condition_ids", "time_zone", "is_verified", "instagram_id",
                "frequently_exercise", "deleted_on", "trainer_code", "apple_account_id", "created_on",
                "is_trainer_email_verified", "social_profile_image", "is_active", "google_account_id", "profile_image",
                "is_visible", "user_location", "medical_condition_ids", "spent_on_meal", "height_changed_on", "user_height",
                "is_user", "user_weight", "terms_and_conditions", "is_experience_completed", "is_active_trainer",
                "is_email_verified", "is_profile_completed"}) {
            records.addProperty(key, "");
        }
        for (String key : new String[]{"full_name", "email_id", "gender", "profile_image_url", "firebase_auth_id"}) {
            records.add(key, t.get(key));
        }
        String trainerId = t.get("trainer_id").getAsString();
        records.addProperty("id", trainerId);
        records.addProperty("is_trainer", "1");
        double[] rating = rating(t);
        records.addProperty("ratings", String.valueOf(rating[0]));
        records.addProperty("reviews", String.valueOf((int) rating[1]));
        records.addProperty("followers", String.valueOf(followersOf(trainerId).size()));
        int following = 0;
        for (JsonObject follow : server.community.follows) {
            following += follow.get("user_id").getAsString().equals(trainerId) ? 1 : 0;
        }
        records.addProperty("following", String.valueOf(following));
        int posts = 0;
        for (JsonObject post : server.community.posts) {
            posts += post.get("created_by").getAsString().equals(trainerId) ? 1 : 0;
        }
        records.addProperty("posts", String.valueOf(posts));
        JsonObject online = null, inPerson = null;
        for (JsonElement p : t.getAsJsonArray("plans")) {
            JsonObject plan = p.getAsJsonObject();
            if (plan.get("plan_type_id").getAsString().equals("1") && online == null) {
                online = plan;
            } else if (plan.get("plan_type_id").getAsString().equals("2") && inPerson == null) {
                inPerson = plan;
            }
        }
        records.addProperty("is_online_plan", online != null ? "1" : "0");
        records.addProperty("is_in_person_plan", inPerson != null ? "1" : "0");
        JsonObject order = server.payments.activeOrder(id(user), trainerId);
        records.addProperty("is_enroll_button", order == null ? "1" : "0");
        records.addProperty("is_book_button", order == null ? "0" : "1");
        records.addProperty("remaining_sessions", order == null ? "0" : String.valueOf(server.payments.remaining(order)));
        records.addProperty("plan_type_id", order == null ? "" : order.get("plan_type_id").getAsString());
        JsonObject offered = online != null ? online : inPerson;
        records.addProperty("trainer_plan_id", order != null ? order.get("trainer_plan_id").getAsString()
                : offered != null ? offered.get("trainer_plan_id").getAsString() : "");

        JsonObject data = new JsonObject();
        data.add("records", records);
        data.add("trainerAddress", t.getAsJsonArray("addresses"));
        JsonArray portfolios = new JsonArray();
        for (JsonElement p : t.getAsJsonArray("portfolios")) {
            JsonObject portfolio = p.getAsJsonObject().deepCopy();
            portfolio.addProperty("image_urls", portfolio.get("image_url").getAsString());
            portfolios.add(portfolio);
        }
        data.add("portfolios", portfolios);
        JsonArray initials = new JsonArray();
        JsonObject first = online != null ? online : inPerson;
        if (first != null) {
            JsonObject initial = initial(first);
            initial.remove("trainer_plan_id");
            initial.remove("is_free");
            initials.add(initial);
        }
        data.add("plan_initials", initials);
        JsonArray onlineInitials = new JsonArray();
        if (online != null) {
            onlineInitials.add(initial(online));
        }
        data.add("online_plan_initials", onlineInitials);
        JsonArray inPersonInitials = new JsonArray();
        if (inPerson != null) {
            JsonObject initial = initial(inPerson);
            initial.addProperty("session_dur", "30 min");
            initial.addProperty("session_title", inPerson.get("plan_name").getAsString());
            inPersonInitials.add(initial);
        }
        data.add("inperson_plan_initials", inPersonInitials);
        JsonObject experience = new JsonObject();
        for (String key : new String[]{"updated_on", "certificatefile", "cerificate_url", "deleted_by", "created_by",
                "deleted_on", "created_on", "updated_by"}) {
            experience.addProperty(key, "");
        }
        for (String key : new String[]{"specialization", "experience", "about_yourself", "certificate", "is_dietitian"}) {
            experience.add(key, t.get(key));
        }
        experience.addProperty("id", trainerId);
        data.add("trainerExperience", experience);
        return data;
    }

    private JsonObject initial(JsonObject plan) {
        JsonObject initial = new JsonObject();
        initial.addProperty("session_detail", plan.get("plan_name").getAsString() + " - " + plan.get("session_name").getAsString());
        initial.addProperty("sub_session_detail", server.payments.money(number(plan.get("cost").getAsString())));
        initial.addProperty("country_code_alpha_3", "USA");
        initial.addProperty("price", plan.get("cost").getAsString());
        initial.addProperty("is_bulk", plan.get("is_bulk").getAsString());
        initial.addProperty("trainer_plan_id", plan.get("trainer_plan_id").getAsString());
        initial.addProperty("is_free", plan.get("is_free").getAsString());
        return initial;
    }

    /** Three days of half-hour slots from the local day of log_date (UTC "yyyy-MM-dd kk:mm:ss"). */
    private JsonObject availability(BackendServer.Request r) {
        JsonObject t = trainer(r.get("trainer_id"));
        Calendar day = Calendar.getInstance();
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            day.setTime(utc.parse(r.get("log_date")));
        } catch (ParseException e) {
            throw new ApiError("Invalid date");
        }
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonArray records = new JsonArray();
        for (int d = 0; d < 3; d++) {
            long start = day.getTimeInMillis() / 1000;
            JsonObject record = new JsonObject();
            record.addProperty("utc_date", formatUtc(start));
            record.addProperty("day", format("EEE", start));
            record.addProperty("local_date", format("yyyy-MM-dd", start));
            record.addProperty("new_local_date", format("dd", start));
            JsonArray[] parts = {new JsonArray(), new JsonArray(), new JsonArray()};
            int free = 0;
            for (long slot = start; slot < start + 48 * SLOT; slot += SLOT) {
                JsonObject item = new JsonObject();
                item.addProperty("id", t.get("trainer_id").getAsString() + "_" + slot / SLOT);
                item.addProperty("local_time_slot", label(slot));
                boolean open = slot + SLOT > System.currentTimeMillis() / 1000 && booking(t.get("trainer_id").getAsString(), slot) == null;
                item.addProperty("status", open ? "3" : "0");
                item.addProperty("status_name", open ? "Available" : "Not available");
                free += open ? 1 : 0;
                int hour = Integer.parseInt(format("HH", slot));
                parts[hour < 12 ? 0 : hour < 17 ? 1 : 2].add(item);
            }
            record.addProperty("available_slots", free + " Slots");
            record.add("Morning", parts[0]);
            record.add("Afternoon", parts[1]);
            record.add("Evening", parts[2]);
            records.add(record);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject info = new JsonObject();
        info.add("id", t.get("trainer_id"));
        info.add("full_name", t.get("full_name"));
        info.add("about_yourself", t.get("about_yourself"));
        info.add("profile_image_url", t.get("profile_image_url"));
        double[] rating = rating(t);
        info.addProperty("avg_ratings", String.valueOf(rating[0]));
        info.addProperty("total_ratings", String.valueOf((int) rating[1]));
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.add("trainer_info", infos);
        return data;
    }

    /** The active appointment on a trainer's slot, or null. */
    private JsonObject booking(String trainerId, long slot) {
        for (JsonObject a : appointments) {
            if (a.get("trainer_id").getAsString().equals(trainerId) && a.get("utc").getAsString().equals(String.valueOf(slot))
                    && a.get("is_cancel").getAsString().equals("0")) {
                return a;
            }
        }
        return null;
    }

    /** The start (epoch s) of a free, not yet ended slot of this trainer. */
    private long freeSlot(String trainerId, String tacId) {
        String[] parts = tacId.split("_");
        if (parts.length != 2 || !parts[0].equals(trainerId)) {
            throw new ApiError("Invalid time slot");
        }
        long slot = Long.parseLong(parts[1]) * SLOT;
        if (slot + SLOT <= System.currentTimeMillis() / 1000 || booking(trainerId, slot) != null) {
            throw new ApiError("This time slot is not available");
        }
        return slot;
    }

    private Object book(BackendServer.Request r) {
        String trainerId = trainer(r.get("trainer_id")).get("trainer_id").getAsString();
        long slot = freeSlot(trainerId, r.get("tac_id"));
        JsonObject order = server.payments.activeOrder(id(r.user), trainerId);
        if (order == null || server.payments.remaining(order) <= 0) {
            // A plan whose price for this user is below one unit (free, or fully discounted) is enrolled on booking.
            order = server.payments.enrollIfFree(r.user, r.get("trainer_plan_type_id"));
            if (order == null) {
                throw new ApiError("Please enroll in a plan of this coach to book a session");
            }
        }
        JsonObject a = appoint(r.user, trainerId, slot, order, r.get("trainer_address_id"), r.get("price"));
        return new Message("Appointment request sent successfully.", a.get("appointment_id").getAsString());
    }

    /** A requested appointment of the user on a trainer's slot (epoch s), counted on the order. */
    public JsonObject appoint(JsonObject user, String trainerId, long slot, JsonObject order, String addressId, String price) {
        JsonObject a = new JsonObject();
        a.addProperty("appointment_id", server.store.nextId());
        a.addProperty("user_id", id(user));
        a.addProperty("trainer_id", trainerId);
        a.addProperty("tac_id", trainerId + "_" + slot / SLOT);
        a.addProperty("utc", String.valueOf(slot));
        a.addProperty("order_id", order.get("id").getAsString());
        a.addProperty("plan_type_id", order.get("plan_type_id").getAsString());
        a.addProperty("address_id", addressId);
        a.addProperty("price", price);
        a.addProperty("status", "1");
        a.addProperty("status_label", "Requested");
        a.addProperty("is_cancel", "0");
        a.addProperty("duration", "0");
        a.addProperty("call_rating", "");
        appointments.add(a);
        return a;
    }

    private JsonObject appointment(JsonObject user, String appointmentId) {
        for (JsonObject a : appointments) {
            if (a.get("appointment_id").getAsString().equals(appointmentId) && a.get("user_id").getAsString().equals(id(user))) {
                return a;
            }
        }
        throw new ApiError("Appointment not found");
    }

    private JsonObject request(JsonObject user, String requestId) {
        for (JsonObject request : requests) {
            if (request.get("id").getAsString().equals(requestId) && request.get("user_id").getAsString().equals(id(user))) {
                return request;
            }
        }
        throw new ApiError("Request not found");
    }

    /** The user's appointments from today on, per local day, each day's slots under their time label. */
    private List<JsonObject> upcoming(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        String today = format("yyyy-MM-dd", System.currentTimeMillis() / 1000);
        for (JsonObject a : appointments) {
            if (a.get("user_id").getAsString().equals(id(user))
                    && format("yyyy-MM-dd", Long.parseLong(a.get("utc").getAsString())).compareTo(today) >= 0) {
                mine.add(a);
            }
        }
        mine.sort((a, b) -> Long.compare(Long.parseLong(a.get("utc").getAsString()), Long.parseLong(b.get("utc").getAsString())));
        List<JsonObject> days = new ArrayList<>();
        JsonObject day = null;
        for (JsonObject a : mine) {
            long utc = Long.parseLong(a.get("utc").getAsString());
            if (day == null || !day.get("local_date").getAsString().equals(format("yyyy-MM-dd", utc))) {
                day = new JsonObject();
                day.addProperty("local_date", format("yyyy-MM-dd", utc));
                day.addProperty("day", format("EEE", utc));
                day.addProperty("time", label(utc));
                day.addProperty("utc_date", formatUtc(utc));
                day.add("today_appointments", new JsonArray());
                day.add("appointments_list", new JsonObject());
                days.add(day);
            }
            JsonObject slots = day.getAsJsonObject("appointments_list");
            if (!slots.has(label(utc))) {
                slots.add(label(utc), new JsonArray());
            }
            slots.getAsJsonArray(label(utc)).add(row(user, a));
        }
        return days;
    }

    private JsonObject row(JsonObject user, JsonObject a) {
        JsonObject t = trainer(a.get("trainer_id").getAsString());
        JsonObject row = new JsonObject();
        for (String key : new String[]{"appointment_id", "tac_id", "trainer_id", "status", "status_label", "is_cancel",
                "plan_type_id", "user_id"}) {
            row.add(key, a.get(key));
        }
        row.addProperty("trainer_full_name", t.get("full_name").getAsString());
        row.addProperty("trainer_profile_image", t.get("profile_image_url").getAsString());
        row.addProperty("specialization", t.get("specialization").getAsString());
        row.addProperty("experience", t.get("experience").getAsString());
        row.addProperty("ribbon", t.get("ribbon").getAsString());
        row.addProperty("firebase_auth_id", t.get("firebase_auth_id").getAsString());
        row.addProperty("mobile", "");
        row.addProperty("user_name", user.get("full_name").getAsString());
        row.addProperty("user_email", user.get("email_id").getAsString());
        row.addProperty("user_profile_image", user.get("profile_image_url").getAsString());
        row.addProperty("user_bmi", user.get("user_bmi").getAsString());
        row.addProperty("user_bmr", user.get("user_bmr").getAsString());
        row.addProperty("plan_type_name", a.get("plan_type_id").getAsString().equals("2") ? "In person" : "Online");
        row.addProperty("plan_type_icon", "");
        row.addProperty("utc_time", formatUtc(Long.parseLong(a.get("utc").getAsString())));
        row.addProperty("is_reschedule", a.get("is_cancel").getAsString().equals("1") ? "0" : "1");
        row.addProperty("reject_reason", "");
        String address = "";
        for (JsonElement ad : t.getAsJsonArray("addresses")) {
            if (ad.getAsJsonObject().get("id").getAsString().equals(a.get("address_id").getAsString())) {
                address = ad.getAsJsonObject().get("address").getAsString();
            }
        }
        row.addProperty("address", address);
        return row;
    }

    /** Appointments of an order that are not cancelled. */
    int booked(String orderId) {
        int count = 0;
        for (JsonObject a : appointments) {
            if (a.get("order_id").getAsString().equals(orderId) && a.get("is_cancel").getAsString().equals("0")) {
                count++;
            }
        }
        return count;
    }

    static String label(long epochSeconds) {
        return format("hh:mm a", epochSeconds).toLowerCase(Locale.US);
    }

    static String format(String pattern, long epochSeconds) {
        return new SimpleDateFormat(pattern, Locale.US).format(epochSeconds * 1000);
    }

    static String formatUtc(long epochSeconds) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(epochSeconds * 1000);
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
