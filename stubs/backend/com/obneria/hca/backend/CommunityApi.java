// Backend stand-in: posts, media, comments, likes, reports and follows.
package com.obneria.hca.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;
import com.obneria.hca.backend.BackendServer.Message;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommunityApi {

    static final int PAGE_SIZE = 10;

    /** Posts: id, created_by, post_title, description, post_type, recipe_id, recipe_summary, created_on, media (ids), hashtags. */
    public final List<JsonObject> posts = new ArrayList<>();
    /** Uploaded media: id, user_id, file_type, name; the bytes are served from server.files. */
    public final List<JsonObject> media = new ArrayList<>();
    /** Likes {post_id, user_id}. */
    public final List<JsonObject> likes = new ArrayList<>();
    /** Comments {id, post_id, user_id, post_comment, created_on}. */
    public final List<JsonObject> comments = new ArrayList<>();
    /** Reports {id, post_id, user_id, reason, created_on}. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Follows {user_id (the follower), follow_id (the one followed)}. */
    public final List<JsonObject> follows = new ArrayList<>();

    private final BackendServer server;
    private final Store store;

    CommunityApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        JsonObject seed = Store.seed("community.json");
        seed(seed);

        server.route("posts/get_all_records", true, r -> page(posts, r.user, r.get("page_no")));
        server.route("posts/get_records", true, r -> page(filter(posts, p -> s(p, "created_by").equals(r.get("id"))), r.user, ""));
        server.route("posts/post_details", true, r -> postFor(post(r.get("id")), r.user));
        server.route("images/upload", true, r -> {
            byte[] bytes = r.files.get("file_data");
            if (bytes == null || bytes.length == 0) {
                throw new ApiError("Please select a file to upload");
            }
            if (!r.get("file_type").equals("image") && !r.get("file_type").equals("video")) {
                throw new ApiError("Only images and videos can be uploaded");
            }
            JsonObject item = addMedia(s(r.user, "id"), r.get("file_type"), bytes);
            JsonObject data = new JsonObject();
            data.add("id", item.get("id"));
            data.addProperty("image_url", mediaUrl(item));
            return data;
        });
        server.route("posts/add", true, r -> {
            if (r.get("post_title").trim().isEmpty()) {
                throw new ApiError("Please add post title");
            }
            if (r.get("description").trim().isEmpty()) {
                throw new ApiError("Please add post description");
            }
            JsonArray ids = new JsonArray();
            for (String id : r.get("post_images").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                JsonObject item = one(media, m -> s(m, "id").equals(id.trim()) && s(m, "user_id").equals(s(r.user, "id")));
                if (item == null) {
                    throw new ApiError("Media " + id.trim() + " not found, please upload it again");
                }
                ids.add(id.trim());
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", store.nextId());
            post.addProperty("created_by", s(r.user, "id"));
            post.addProperty("post_title", r.get("post_title"));
            post.addProperty("description", r.get("description"));
            post.addProperty("post_type", "");
            post.addProperty("recipe_id", "");
            post.addProperty("recipe_summary", "");
            post.addProperty("created_on", Store.now());
            post.add("media", ids);
            post.add("hashtags", new JsonArray());
            posts.add(post);
            return new Message("Your post has been published", new JsonObject());
        });
        server.route("posts/remove", true, r -> {
            JsonObject post = post(r.get("id"));
            if (!s(post, "created_by").equals(s(r.user, "id"))) {
                throw new ApiError("You can only delete your own posts");
            }
            String id = s(post, "id");
            posts.remove(post);
            likes.removeIf(l -> s(l, "post_id").equals(id));
            comments.removeIf(c -> s(c, "post_id").equals(id));
            return new Message("Post deleted", new JsonObject());
        });
        server.route("post_comments/get_records", true, r -> {
            String postId = s(post(r.get("post_id")), "id");
            JsonArray records = new JsonArray();
            for (JsonObject comment : filter(comments, c -> s(c, "post_id").equals(postId))) {
                JsonObject author = person(s(comment, "user_id"));
                JsonObject row = new JsonObject();
                row.add("id", comment.get("id"));
                row.add("user_id", comment.get("user_id"));
                row.addProperty("full_name", s(author, "full_name"));
                row.addProperty("profile_image", s(author, "profile_image_url"));
                row.add("post_comment", comment.get("post_comment"));
                row.add("created_on", comment.get("created_on"));
                records.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
        server.route("post_comments/add", true, r -> {
            JsonObject post = post(r.get("post_id"));
            if (r.get("post_comment").trim().isEmpty()) {
                throw new ApiError("Please write a comment");
            }
            addComment(s(post, "id"), s(r.user, "id"), r.get("post_comment"), Store.now());
            return new Message("Comment added", new JsonObject());
        });
        server.route("post_likes/like_post", true, r -> {
            String postId = s(post(r.get("post_id")), "id");
            if (one(likes, l -> s(l, "post_id").equals(postId) && s(l, "user_id").equals(s(r.user, "id"))) == null) {
                likes.add(pair("post_id", postId, "user_id", s(r.user, "id")));
            }
            return new Message("Post liked", new JsonObject());
        });
        server.route("post_likes/un_like_post", true, r -> {
            String postId = s(post(r.get("post_id")), "id");
            likes.removeIf(l -> s(l, "post_id").equals(postId) && s(l, "user_id").equals(s(r.user, "id")));
            return new Message("Post unliked", new JsonObject());
        });
        server.route("post_report/report_post", true, r -> {
            JsonObject post = post(r.form.containsKey("post_id") ? r.get("post_id") : r.get("id"));
            JsonObject report = pair("post_id", s(post, "id"), "user_id", s(r.user, "id"));
            report.addProperty("id", store.nextId());
            report.addProperty("reason", r.get("reason"));
            report.addProperty("created_on", Store.now());
            reports.add(report);
            return new Message("Thank you, the post has been reported", new JsonObject());
        });
        server.route("user_followers/follow_user", true, r -> {
            String id = r.get("id");
            if (id.equals(s(r.user, "id"))) {
                throw new ApiError("You cannot follow yourself");
            }
            if (person(id) == null) {
                throw new ApiError("User not found");
            }
            if (!isFollowing(s(r.user, "id"), id)) {
                follows.add(pair("user_id", s(r.user, "id"), "follow_id", id));
            }
            return new Message("You are now following " + s(person(id), "full_name"), new JsonObject());
        });
        server.route("user_followers/unfollow_user", true, r -> {
            follows.removeIf(f -> s(f, "user_id").equals(s(r.user, "id")) && s(f, "follow_id").equals(r.get("id")));
            return new Message("Unfollowed", new JsonObject());
        });
        server.route("user_followers/get_all_follows", true, r -> {
            JsonArray records = new JsonArray();
            for (JsonObject follow : filter(follows, f -> s(f, "user_id").equals(s(r.user, "id")))) {
                JsonObject followed = person(s(follow, "follow_id"));
                if (followed != null) {
                    JsonObject row = new JsonObject();
                    row.add("id", follow.get("follow_id"));
                    row.addProperty("full_name", s(followed, "full_name"));
                    row.addProperty("profile_image", s(followed, "profile_image_url"));
                    row.addProperty("ribbon", s(followed, "ribbon"));
                    records.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
        server.route("trainers/get_followers_list", true, r -> followList(r.get("id"), true, r.get("page_no"), r.get("search")));
        server.route("trainers/get_following_list", true, r -> followList(r.get("id"), false, r.get("page_no"), r.get("search")));
        server.route("trainers/is_following", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_following", String.valueOf(isFollowing(s(r.user, "id"), r.get("trainer_id"))));
            return data;
        });
        server.route("posts/get_search_categories", true, r -> {
            JsonObject data = new JsonObject();
            data.add("records", seed.get("categories"));
            return data;
        });
        server.route("posts/get_redefine_all_records", true, r -> search(r.get("search").trim().toLowerCase(), r.get("category"), r.user));
    }

    /** One page of posts (all of them without a page number), newest first, as the viewer sees them. */
    private JsonObject page(List<JsonObject> list, JsonObject viewer, String pageNo) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((JsonObject p) -> Long.parseLong(s(p, "created_on")))
                .thenComparingLong(p -> Long.parseLong(s(p, "id"))).reversed());
        int page = Math.max(1, toInt(pageNo));
        JsonArray records = new JsonArray();
        for (JsonObject post : pageNo.isEmpty() ? sorted : sorted.subList(Math.min(sorted.size(), (page - 1) * PAGE_SIZE), Math.min(sorted.size(), page * PAGE_SIZE))) {
            records.add(postFor(post, viewer));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total_pages", String.valueOf((sorted.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return data;
    }

    /** The post with its author, counters and the viewer's flags (PostBean). */
    private JsonObject postFor(JsonObject post, JsonObject viewer) {
        String id = s(post, "id");
        String authorId = s(post, "created_by");
        String viewerId = s(viewer, "id");
        JsonObject author = person(authorId);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "created_by", "post_title", "description", "post_type", "recipe_id", "recipe_summary", "created_on"}) {
            row.addProperty(key, s(post, key));
        }
        row.addProperty("user_id", authorId);
        row.addProperty("full_name", s(author, "full_name"));
        row.addProperty("profile_image_url", s(author, "profile_image_url"));
        row.addProperty("firebase_auth_id", s(author, "firebase_auth_id"));
        row.addProperty("is_trainer", isTrainer(authorId) ? "1" : "0");
        row.addProperty("ribbon", s(author, "ribbon"));
        row.addProperty("is_liked", flag(one(likes, l -> s(l, "post_id").equals(id) && s(l, "user_id").equals(viewerId)) != null));
        row.addProperty("is_commented", flag(one(comments, c -> s(c, "post_id").equals(id) && s(c, "user_id").equals(viewerId)) != null));
        row.addProperty("is_following", flag(isFollowing(viewerId, authorId)));
        row.addProperty("total_likes", String.valueOf(filter(likes, l -> s(l, "post_id").equals(id)).size()));
        row.addProperty("total_comment", String.valueOf(filter(comments, c -> s(c, "post_id").equals(id)).size()));
        row.add("hashtags", post.get("hashtags"));
        JsonArray images = new JsonArray();
        for (JsonElement mediaId : post.getAsJsonArray("media")) {
            JsonObject item = one(media, m -> s(m, "id").equals(mediaId.getAsString()));
            if (item != null) {
                JsonObject image = new JsonObject();
                image.addProperty("file_type", s(item, "file_type"));
                image.addProperty("image_url", mediaUrl(item));
                image.addProperty("thumbnail_url", s(item, "file_type").equals("image") ? mediaUrl(item) : "");
                images.add(image);
            }
        }
        row.add("images", images);
        row.addProperty("member_since", author == null ? "" : s(author, author.has("created_on") ? "created_on" : "trainer_created_date"));
        row.addProperty("total_followers", String.valueOf(filter(follows, f -> s(f, "follow_id").equals(authorId)).size()));
        row.addProperty("total_followings", String.valueOf(filter(follows, f -> s(f, "user_id").equals(authorId)).size()));
        return row;
    }

    /** The followers (or the people followed) of a user or trainer whose name holds the search text, one page (FollowersResponse). */
    private JsonObject followList(String id, boolean followers, String pageNo, String search) {
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject follow : filter(follows, f -> s(f, followers ? "follow_id" : "user_id").equals(id))) {
            String otherId = s(follow, followers ? "user_id" : "follow_id");
            JsonObject other = person(otherId);
            if (other != null && s(other, "full_name").toLowerCase().contains(search.trim().toLowerCase())) {
                JsonObject row = new JsonObject();
                row.addProperty("id", otherId);
                row.addProperty("full_name", s(other, "full_name"));
                row.addProperty("profile_image", s(other, "profile_image_url"));
                row.addProperty("is_trainer", isTrainer(otherId) ? "1" : "0");
                people.add(row);
            }
        }
        int page = Math.max(1, toInt(pageNo));
        JsonObject data = new JsonObject();
        data.addProperty("total_pages", String.valueOf((people.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.add("followers_list", BackendServer.GSON.toJsonTree(people.subList(Math.min(people.size(), (page - 1) * PAGE_SIZE),
                Math.min(people.size(), page * PAGE_SIZE))));
        return data;
    }

    /** Community search: the hits per section ("posts", "recipes", "users"), all sections or the one named. */
    private JsonObject search(String text, String category, JsonObject viewer) {
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        sections.put("posts", new JsonArray());
        sections.put("recipes", new JsonArray());
        sections.put("users", new JsonArray());
        for (JsonObject post : posts) {
            if ((s(post, "post_title") + " " + s(post, "description")).toLowerCase().contains(text)) {
                JsonObject author = person(s(post, "created_by"));
                JsonArray images = post.getAsJsonArray("media");
                JsonObject first = images.size() == 0 ? null : one(media, m -> s(m, "id").equals(images.get(0).getAsString()));
                sections.get(s(post, "post_type").equals("recipe") ? "recipes" : "posts").add(record(s(post, "id"),
                        s(post, "post_title"), s(post, "description"), first == null ? "" : mediaUrl(first), author));
            }
        }
        for (JsonObject user : store.users) {
            if (!s(user, "full_name").isEmpty() && !s(user, "id").equals(s(viewer, "id"))
                    && s(user, "full_name").toLowerCase().contains(text)) {
                sections.get("users").add(record(s(user, "id"), s(user, "full_name"), "", s(user, "profile_image_url"), user));
            }
        }
        JsonObject records = new JsonObject();
        for (Map.Entry<String, JsonArray> section : sections.entrySet()) {
            if (category.equals("all") || category.equalsIgnoreCase(section.getKey())) {
                records.add(section.getKey(), section.getValue());
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return data;
    }

    private JsonObject record(String id, String title, String description, String image, JsonObject person) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("title", title);
        row.addProperty("description", description);
        row.addProperty("images", image);
        row.addProperty("firebase_auth_id", s(person, "firebase_auth_id"));
        row.addProperty("ribbon", s(person, "ribbon"));
        return row;
    }

    private JsonObject post(String id) {
        JsonObject post = one(posts, p -> s(p, "id").equals(id));
        if (post == null) {
            throw new ApiError("This post is no longer available");
        }
        return post;
    }

    /** The user row, or the trainer (coach group) with this id; null when neither. */
    private JsonObject person(String id) {
        JsonObject user = store.userById(id);
        return user != null ? user : one(server.coaches.trainers, t -> s(t, "trainer_id").equals(id));
    }

    private boolean isTrainer(String id) {
        return one(server.coaches.trainers, t -> s(t, "trainer_id").equals(id)) != null;
    }

    private boolean isFollowing(String userId, String followId) {
        return one(follows, f -> s(f, "user_id").equals(userId) && s(f, "follow_id").equals(followId)) != null;
    }

    private JsonObject addMedia(String userId, String fileType, byte[] bytes) {
        JsonObject item = new JsonObject();
        item.addProperty("id", store.nextId());
        item.addProperty("user_id", userId);
        item.addProperty("file_type", fileType);
        item.addProperty("name", s(item, "id") + (fileType.equals("video") ? ".mp4" : ".jpg"));
        media.add(item);
        server.files.put(s(item, "name"), bytes);
        return item;
    }

    private String mediaUrl(JsonObject item) {
        return server.baseUrl() + "files/" + s(item, "name");
    }

    private void addComment(String postId, String userId, String text, String createdOn) {
        JsonObject comment = pair("post_id", postId, "user_id", userId);
        comment.addProperty("id", store.nextId());
        comment.addProperty("post_comment", text);
        comment.addProperty("created_on", createdOn);
        comments.add(comment);
    }

    /** Seeded members (users who can't sign in), their posts with media, comments, likes and follows. */
    private void seed(JsonObject seed) {
        Map<String, String> ids = new HashMap<>();
        for (JsonElement element : seed.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            JsonObject user = store.newUser(s(member, "email_id"), java.util.UUID.randomUUID().toString());
            for (String key : new String[]{"full_name", "created_on", "ribbon"}) {
                user.addProperty(key, s(member, key));
            }
            user.addProperty("is_profile_completed", "1");
            ids.put(s(member, "key"), s(user, "id"));
        }
        for (JsonElement element : seed.getAsJsonArray("media")) {
            JsonObject item = element.getAsJsonObject();
            ids.put(s(item, "key"), s(addMedia("", s(item, "file_type"), Base64.getDecoder().decode(s(item, "base64"))), "id"));
        }
        for (JsonElement element : seed.getAsJsonArray("posts")) {
            JsonObject post = element.getAsJsonObject().deepCopy();
            post.addProperty("id", store.nextId());
            post.addProperty("created_by", ids.get(s(post, "author")));
            JsonArray mediaIds = new JsonArray();
            for (JsonElement key : post.getAsJsonArray("media")) {
                mediaIds.add(ids.get(key.getAsString()));
            }
            post.add("media", mediaIds);
            ids.put(s(post, "key"), s(post, "id"));
            posts.add(post);
        }
        for (JsonElement element : seed.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            addComment(ids.get(s(comment, "post")), ids.get(s(comment, "author")), s(comment, "post_comment"), s(comment, "created_on"));
        }
        for (JsonElement element : seed.getAsJsonArray("likes")) {
            JsonObject like = element.getAsJsonObject();
            likes.add(pair("post_id", ids.get(s(like, "post")), "user_id", ids.get(s(like, "user"))));
        }
        for (JsonElement element : seed.getAsJsonArray("follows")) {
            JsonObject follow = element.getAsJsonObject();
            follows.add(pair("user_id", ids.get(s(follow, "user")), "follow_id", ids.get(s(follow, "follows"))));
        }
    }

    private static JsonObject pair(String key1, String value1, String key2, String value2) {
        JsonObject row = new JsonObject();
        row.addProperty(key1, value1);
        row.addProperty(key2, value2);
        return row;
    }

    private static JsonObject one(List<JsonObject> list, Predicate<JsonObject> test) {
        for (JsonObject row : list) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : list) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** A field as a string, "" when absent or null. */
    static String s(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? "" : row.get(key).getAsString();
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
