/*
 * Stand-in for the app's server, which can't be had here: a small working replacement on this
 * machine, with its data in stubs/server/data.json. The default server answers at /api/..., each
 * subdomain server at /<subdomain>/api/... . It checks the Bearer token of every call, sends SMS
 * codes through a stand-in gateway (printed on the console and kept in an outbox), hands out
 * tokens and keeps requests, feedback and watched notices in memory. Domain errors come back as
 * {"errors":{"detail":...}}.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Map<String, JsonObject> servers = new HashMap<>();
    private final Map<String, String> serverTokens = new ConcurrentHashMap<>();
    /** person token -> "domain phone" */
    private final Map<String, String> personTokens = new ConcurrentHashMap<>();
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> requests = new ConcurrentHashMap<>();
    private final Map<String, Integer> placements = new ConcurrentHashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final AtomicInteger requestIds = new AtomicInteger(100);

    public StandInServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            for (JsonElement server : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("servers")) {
                JsonObject s = server.getAsJsonObject();
                String domain = s.get("domain").getAsString();
                servers.put(domain, s);
                serverTokens.put(domain, s.has("token") ? s.get("token").getAsString() : UUID.randomUUID().toString());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString());
            }
        });
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the phone, as the SMS gateway's outbox holds it. */
    public String outbox(String phone) {
        return outbox.get(phone);
    }

    public List<JsonObject> requests(String phone) {
        return requests.computeIfAbsent(phone, p -> new ArrayList<>());
    }

    public List<String> feedback() {
        return feedback;
    }

    /** Publishes a new notice to the user, as the company's staff do before a push goes out. */
    public void notice(String phone, String title) {
        for (JsonObject server : servers.values()) {
            JsonObject user = user(server, phone);
            if (user != null) {
                JsonObject notice = new JsonObject();
                notice.addProperty("id", requestIds.incrementAndGet());
                notice.addProperty("title", title);
                notice.addProperty("description", title);
                notice.addProperty("created", System.currentTimeMillis() / 1000);
                notice.addProperty("hide", false);
                notice.addProperty("readed", false);
                user.getAsJsonArray("notices").add(notice);
            }
        }
    }

    /** Withdraws all of the user's notices, as staff do once they are out of date. */
    public void withdrawNotices(String phone) {
        for (JsonObject server : servers.values()) {
            JsonObject user = user(server, phone);
            if (user != null) {
                user.add("notices", new JsonArray());
            }
        }
    }

    public Integer placement(String phone) {
        return placements.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String domain = "";
        if (!path.startsWith("/api/")) {
            int slash = path.indexOf('/', 1);
            domain = slash < 0 ? path.substring(1) : path.substring(1, slash);
            path = slash < 0 ? "" : path.substring(slash);
        }
        JsonObject server = servers.get(domain);
        if (server == null || !path.startsWith("/api/")) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        String[] parts = path.substring("/api/".length()).split("/");
        String method = exchange.getRequestMethod();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        JsonObject body = readBody(exchange);

        if (parts[0].equals("persons")) {
            String person = personTokens.get(token);
            JsonObject user = person == null || !person.startsWith(domain + " ") ? null
                    : user(server, person.substring(domain.length() + 1));
            if (user == null) {
                error(exchange, "not_found");
            } else if (!user.get("status").getAsString().equals("active")) {
                error(exchange, user.get("status").getAsString());
            } else {
                person(exchange, server, user, method, parts, body);
            }
            return;
        }
        if (!token.equals(serverTokens.get(domain)) && !(personTokens.containsKey(token)
                && personTokens.get(token).startsWith(domain + " "))) {
            error(exchange, "not_found");
            return;
        }
        String key = method + " " + String.join("/", parts);
        if (key.equals("GET servers")) {
            JsonArray list = new JsonArray();
            for (JsonObject s : servers.values()) {
                if (!s.get("domain").getAsString().isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", s.get("name").getAsString());
                    item.addProperty("domain", s.get("domain").getAsString());
                    list.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("servers", list);
            json(exchange, result);
        } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("servers") && parts[2].equals("token")) {
            if (serverTokens.containsKey(parts[1]) && !parts[1].isEmpty()) {
                json(exchange, property("serverApiToken", serverTokens.get(parts[1])));
            } else {
                error(exchange, "not_found");
            }
        } else if (key.equals("POST auth/phone")) {
            String phone = body.get("phone").getAsString();
            if (user(server, phone) == null) {
                error(exchange, "not_found");
                return;
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            outbox.put(phone, code);
            System.out.println("SMS to " + phone + ": code " + code);
            json(exchange, property("codeExpired", System.currentTimeMillis() / 1000 + 60));
        } else if (key.equals("POST auth/code")) {
            String phone = body.get("phone").getAsString();
            if (user(server, phone) == null) {
                error(exchange, "not_found");
            } else if (!body.get("code").getAsString().equals(outbox.get(phone))) {
                error(exchange, "wrong code");
            } else {
                outbox.remove(phone);
                String personToken = UUID.randomUUID().toString();
                personTokens.put(personToken, domain + " " + phone);
                json(exchange, property("personApiToken", personToken));
            }
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private void person(HttpExchange exchange, JsonObject server, JsonObject user, String method,
                        String[] parts, JsonObject body) throws IOException {
        String phone = user.get("phone").getAsString();
        String key = method + " " + String.join("/", parts).substring("persons/".length());
        List<JsonObject> list = requests(phone);
        if (key.equals("GET company")) {
            json(exchange, wrap("company", server.get("company")));
        } else if (key.equals("GET profile")) {
            json(exchange, wrap("profile", user.get("profile")));
        } else if (key.equals("GET placements")) {
            json(exchange, wrap("person", wrap("placements", user.get("placements"))));
        } else if (key.equals("PUT placement")) {
            placements.put(phone, body.get("id").getAsInt());
            json(exchange, new JsonObject());
        } else if (key.equals("GET notices")) {
            json(exchange, wrap("notices", user.get("notices")));
        } else if (method.equals("POST") && parts.length == 4 && parts[1].equals("notices") && parts[3].equals("watched")) {
            for (JsonElement notice : user.getAsJsonArray("notices")) {
                if (notice.getAsJsonObject().get("id").getAsString().equals(parts[2])) {
                    notice.getAsJsonObject().addProperty("readed", true);
                }
            }
            json(exchange, new JsonObject());
        } else if (key.equals("GET requests")) {
            JsonArray array = new JsonArray();
            synchronized (list) {
                list.forEach(array::add);
            }
            json(exchange, wrap("requests", array));
        } else if (key.equals("POST requests")) {
            JsonObject request = body.getAsJsonObject("request");
            request.addProperty("id", requestIds.incrementAndGet());
            request.addProperty("status", "new");
            synchronized (list) {
                list.add(0, request);
            }
            json(exchange, property("requestId", request.get("id").getAsInt()));
        } else if (key.equals("POST feedback")) {
            feedback.add(body.getAsJsonObject("feedback").get("text").getAsString());
            json(exchange, new JsonObject());
        } else if (parts.length >= 3 && parts[1].equals("requests")) {
            JsonObject found = null;
            synchronized (list) {
                for (JsonObject request : list) {
                    if (request.get("id").getAsString().equals(parts[2])) {
                        found = request;
                    }
                }
            }
            String action = method + " " + (parts.length > 3 ? parts[3] : "");
            if (found == null) {
                error(exchange, "not_found");
            } else if (action.equals("PUT ") && found.get("status").getAsString().equals("new")) {
                JsonObject update = body.getAsJsonObject("request");
                update.addProperty("id", found.get("id").getAsInt());
                update.addProperty("status", "new");
                synchronized (list) {
                    list.set(list.indexOf(found), update);
                }
                json(exchange, new JsonObject());
            } else if (action.equals("POST cancel")) {
                found.addProperty("status", "cancelled");
                json(exchange, new JsonObject());
            } else if (action.equals("POST cancel-repeats")) {
                found.addProperty("repeat", false);
                found.remove("dows");
                found.remove("till");
                json(exchange, new JsonObject());
            } else {
                error(exchange, "not_found");
            }
        } else if (method.equals("GET") && parts.length == 2) {
            boolean known = false;
            for (JsonElement plugin : server.getAsJsonObject("company").getAsJsonArray("plugins")) {
                known |= plugin.getAsString().equals(parts[1]);
            }
            if (known) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + parts[1] + "</h1>"
                        + "<p>" + user.getAsJsonObject("profile").get("lastName").getAsString() + "</p>"
                        + "<a id=\"link\" href=\"/" + parts[1] + "/1\">1</a></body></html>");
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private static JsonObject user(JsonObject server, String phone) {
        for (JsonElement user : server.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonObject property(String name, Object value) {
        return wrap(name, new Gson().toJsonTree(value));
    }

    private static void error(HttpExchange exchange, String detail) throws IOException {
        json(exchange, wrap("errors", property("detail", detail)));
    }

    private static void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = new StandInServer(port, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Stand-in server at http://localhost:" + server.getPort());
    }
}
