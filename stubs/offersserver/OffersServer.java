/*
 * Stand-in for the offers SDK's server (ly.warp; not rebuilt): a small HTTP server that keeps
 * everything in memory and listens on 127.0.0.1 only. It answers the calls the SDK makes under
 * its root /api/ (the client's system property warp.api.url):
 *
 *   GET  mobile/v2/{app uuid}/register/   registers a device: {"status":1,"context":{"web_id","api_key"}}
 *   GET  mobile/v2/{app uuid}/context/    the application's settings: {"status":1,"context":
 *                                         {"application_data":{micro app flags, location modes}}}
 *   GET  mobile/v2/{app uuid}/context/?path=offers   the unexpired and expired campaigns:
 *                                         {"status":1,"context":{"offers":[{session_uuid, title,
 *                                         subtitle, offer_message, logo_url, image_url, expires
 *                                         (ms since the epoch), action}]}}
 *   POST mobile/v2/{app uuid}/context/    micro app data: a JSON array of {"<micro app>": {...}}
 *                                         (queued posts, e.g. inapp_analytics, device_info) or one
 *                                         such object; each is stored for its micro app: {"status":1}
 *   GET  session/{session uuid}           the campaign's page (HTML)
 *
 * The context calls are signed: "loyalty-web-id" must be a registered device's web id (else
 * status 9, invalid web id) and "loyalty-signature" the SHA-256 hex of its api key followed by the
 * "loyalty-date" header (else status 10, authorisation failed). Another micro app path answers
 * status 8 (not implemented). Statuses are the SDK's result codes, sent with HTTP 200.
 *
 * Start: OffersServer.start(port) (0 = any free port), getPort(), stop(); campaigns are added with
 * addCampaign. Or java -cp <classes>:gson.jar offersserver.OffersServer [port] (default 8090, with
 * two sample campaigns), then -Dwarp.api.url=http://127.0.0.1:8090/api/ for the client.
 */
package offersserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class OffersServer {

    private final HttpServer http;
    /** web id to api key, one per registered device. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final List<JsonObject> campaigns = new ArrayList<>();
    /** Micro app name to the objects posted for it, oldest first. */
    private final Map<String, List<JsonObject>> posts = new ConcurrentHashMap<>();

    private OffersServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public static OffersServer start(int port) {
        try {
            return new OffersServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a campaign and answers its session UUID. */
    public synchronized String addCampaign(String title, String subtitle, String message, long expires) {
        JsonObject campaign = new JsonObject();
        String sessionUUID = UUID.randomUUID().toString();
        campaign.addProperty("session_uuid", sessionUUID);
        campaign.addProperty("title", title);
        campaign.addProperty("subtitle", subtitle);
        campaign.addProperty("offer_message", message);
        campaign.addProperty("expires", expires);
        campaign.addProperty("action", 0);
        campaigns.add(campaign);
        return sessionUUID;
    }

    public int registeredDevices() {
        return devices.size();
    }

    /** The objects posted for a micro app, oldest first. */
    public List<JsonObject> posts(String microapp) {
        return new ArrayList<>(posts.getOrDefault(microapp, new ArrayList<>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = ex.getRequestURI().getPath().substring("/api/".length()).split("/");
            String method = ex.getRequestMethod();
            if (path.length == 2 && path[0].equals("session") && method.equals("GET")) {
                page(ex, path[1]);
            } else if (path.length == 4 && path[0].equals("mobile") && path[1].equals("v2")
                    && path[3].equals("register") && method.equals("GET")) {
                register(ex);
            } else if (path.length == 4 && path[0].equals("mobile") && path[1].equals("v2")
                    && path[3].equals("context")) {
                context(ex, method);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private void register(HttpExchange ex) throws IOException {
        String webId = UUID.randomUUID().toString();
        String apiKey = UUID.randomUUID().toString();
        devices.put(webId, apiKey);
        JsonObject context = new JsonObject();
        context.addProperty("web_id", webId);
        context.addProperty("api_key", apiKey);
        answer(ex, 1, context);
    }

    private void context(HttpExchange ex, String method) throws IOException {
        String webId = ex.getRequestHeaders().getFirst("loyalty-web-id");
        String apiKey = webId == null ? null : devices.get(webId);
        if (apiKey == null) {
            answer(ex, 9, null);
            return;
        }
        String date = ex.getRequestHeaders().getFirst("loyalty-date");
        if (!sha256Hex(apiKey + date).equals(ex.getRequestHeaders().getFirst("loyalty-signature"))) {
            answer(ex, 10, null);
            return;
        }
        if (method.equals("POST")) {
            JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonArray entries = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
            if (body.isJsonObject()) {
                entries.add(body);
            }
            for (JsonElement entry : entries) {
                for (Map.Entry<String, JsonElement> microapp : entry.getAsJsonObject().entrySet()) {
                    posts.computeIfAbsent(microapp.getKey(), k -> new ArrayList<>()).add(microapp.getValue().getAsJsonObject());
                }
            }
            answer(ex, 1, null);
            return;
        }
        String query = ex.getRequestURI().getQuery();
        JsonObject context = new JsonObject();
        if (query == null) {
            JsonObject applicationData = new JsonObject();
            applicationData.addProperty("WARPLY_ENABLED", true);
            applicationData.addProperty("ANDROID_LOCATION_FOREGROUND_MODE", 0);
            applicationData.addProperty("ANDROID_LOCATION_BACKGROUND_MODE", 0);
            context.add("application_data", applicationData);
        } else if (query.equals("path=offers")) {
            JsonArray list = new JsonArray();
            synchronized (this) {
                campaigns.forEach(list::add);
            }
            context.add("offers", list);
        } else {
            answer(ex, 8, null);
            return;
        }
        answer(ex, 1, context);
    }

    private synchronized void page(HttpExchange ex, String sessionUUID) throws IOException {
        for (JsonObject campaign : campaigns) {
            if (campaign.get("session_uuid").getAsString().equals(sessionUUID)) {
                send(ex, 200, "text/html", "<html><body><h1>" + campaign.get("title").getAsString() + "</h1><p>"
                        + campaign.get("offer_message").getAsString() + "</p></body></html>");
                return;
            }
        }
        send(ex, 404, "text/plain", "no such campaign");
    }

    private static void answer(HttpExchange ex, int status, JsonObject context) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        if (context != null) {
            body.add("context", context);
        }
        send(ex, 200, "application/json", body.toString());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        OffersServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        long month = 30L * 24 * 60 * 60 * 1000;
        server.addCampaign("Double coins", "This weekend", "Every coin pack gives twice the coins.", System.currentTimeMillis() + month);
        server.addCampaign("Free power-up", "New players", "One free power-up of each kind.", System.currentTimeMillis() + 2 * month);
        System.out.println("offers server stand-in on http://127.0.0.1:" + server.getPort() + "/api/");
    }
}
