// Backend stand-in: the app's own server can't be had, so this small in-memory HTTP server answers
// the endpoints the app calls (see README). Runs in-process in tests and on its own via main(port).
package com.obneria.hca.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One request: its form fields, uploaded files and the signed-in user (null without token). */
    public static class Request {
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonObject user;

        public String get(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }
    }

    /** An answer with code != 200 and this message. */
    public static class ApiError extends RuntimeException {
        public ApiError(String message) {
            super(message);
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    /** Uploaded files by name, served as they are at baseUrl() + "files/" + name. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();
    private HttpServer server;

    public final UsersApi users = new UsersApi(this);
    public final ProfileApi profile = new ProfileApi(this);
    public final DashboardApi dashboard = new DashboardApi(this);
    public final FoodApi food = new FoodApi(this);
    public final RestaurantApi restaurants = new RestaurantApi(this);
    public final RecipeApi recipes = new RecipeApi(this);
    public final DietPlanApi dietPlans = new DietPlanApi(this);
    public final WaterApi water = new WaterApi(this);
    public final BodyApi body = new BodyApi(this);
    public final CommunityApi community = new CommunityApi(this);
    public final CoachApi coaches = new CoachApi(this);
    public final PaymentApi payments = new PaymentApi(this);
    public final NotificationApi notifications = new NotificationApi(this);
    public final MiscApi misc = new MiscApi(this);

    public void route(String path, boolean tokenRequired, Handler handler) {
        routes.put(path, handler);
        needsToken.put(path, tokenRequired);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's Retrofit is pointed at (hca.base_url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/user-web-service/V6/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int v = path.indexOf("/V6/");
        path = v >= 0 ? path.substring(v + 4) : path.replaceFirst("^/", "");
        if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            byte[] file = files.get(path.substring(6));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new ApiError("Unknown endpoint " + path);
            }
            Request request = new Request();
            readBody(exchange, request);
            String token = exchange.getRequestHeaders().getFirst("token");
            synchronized (store) {
                request.user = token == null ? null : store.userByToken(token);
                if (needsToken.get(path) && request.user == null) {
                    throw new ApiError("Your session has expired, please log in again");
                }
                Object data = handler.handle(request);
                answer.addProperty("code", 200);
                answer.addProperty("status", data instanceof Message ? ((Message) data).status : 1);
                answer.addProperty("message", data instanceof Message ? ((Message) data).text : "Success");
                answer.add("data", data instanceof Message ? ((Message) data).data : GSON.toJsonTree(data));
            }
        } catch (ApiError e) {
            answer.addProperty("code", 400);
            answer.addProperty("status", 0);
            answer.addProperty("message", e.getMessage());
            answer.add("data", new JsonObject());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Data with a message of its own. */
    public static class Message {
        final String text;
        final JsonElement data;
        final int status;

        public Message(String text, Object data) {
            this(text, data, 1);
        }

        /** A refusal answered with code 200 and this status (0), as check_coupons does. */
        public Message(String text, Object data, int status) {
            this.text = text;
            this.data = GSON.toJsonTree(data);
            this.status = status;
        }
    }

    private static void readBody(HttpExchange exchange, Request request) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(raw, "--" + type.substring(type.indexOf("boundary=") + 9), request);
        } else if (raw.length > 0) {
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    private static void readMultipart(byte[] raw, String boundary, Request request) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + backend.baseUrl());
    }
}
