/*
 * Stand-in for the game's server (not rebuilt): a small HTTP server that keeps everything in memory
 * and listens on 127.0.0.1 only. It answers the endpoints the client calls (root /api) with the
 * JSON shapes the client's models read (shared notes, game-model.md section 8), so that accounts
 * can be made, games created, listed and played to the end.
 *
 * Start: GameServer.start(port) (0 = any free port), getPort(), stop(), restart() (same port and
 * state); or
 *   java -cp <classes>:gson-2.10.1.jar gameserver.GameServer [port]   (default 8089, runs until killed)
 * The word lists words_xx.txt are read from the class path (package gameserver), else from the
 * directory in -Dgameserver.words.dir, else from ./stubs/gameserver.
 *
 * Session: POST /api/login and POST /api/users answer the user and "Set-Cookie: sessionid=<token>;
 * Path=/". Every other endpoint but GET /api/products, /api/ads, /api/support and /api/pictures/...
 * needs "Cookie: sessionid=<token>" (else 401), and a {userId} in
 * the path must be the session's user (else 403). POST /api/password_recovery {"email"} answers {}
 * for a known e-mail (no mail is sent).
 *
 * Errors: a standard HTTP status with the body {"code":<int>,"message":"..."}. App codes:
 *   from the client's LoginException:   200 e-mail taken (409), 201 username taken (409),
 *                                       202 invalid username (400), 203 missing field (400),
 *                                       600 wrong e-mail or password (401)
 *   from the client's AngryMixException: 300 language not supported (400),
 *                                       305 game not found or deleted (404),
 *                                       401 not your turn / not the current round (409),
 *                                       404 game already ended (409)
 *   chosen here (no client text):       610 no valid session (401), 611 path user is not the
 *                                       session user (403), 612 unknown endpoint or user (404),
 *                                       613 bad request: bad JSON, parameter, word path or word
 *                                       not on the board (400), 614 method not allowed (405),
 *                                       615 not allowed now, e.g. deleting an unfinished game (409)
 *
 * Games: the creator is player 1 and moves first. A player who completes a round (both turns in)
 * starts the next one; after round 3 the game ends (NORMAL), the higher total wins (tie:
 * NO_RESULT). RESIGN (any round number) ends it RESIGNED, the other player winning; REJECT ends it
 * REJECTED with no result. Without an opponent the game is "random": the lowest-id registered user
 * with no unfinished game against the creator, else the built-in robot user, which plays its turns
 * at once. turns_overview is "round;p1-p2,p1-p2,p1-p2" (player 1 first, "*" = not played); its
 * round is 0 once the game has ended after its three rounds (no current round), while a game
 * ended early keeps its round. A game's "nudge" is true while the player may nudge
 * (the opponent is to move and was not nudged since).
 *
 * Friends: GET /users/{id}/favorites lists the caller's friends ({"list":[user]}), with ?of={other}
 * the other user's; POST /users/{id}/favorites {"id"} adds one, DELETE .../favorites/{friendId}
 * removes one. A profile's is_favorite and friends_count and the opponents' "favorites" follow them.
 * Blocked users: GET /users/{id}/blacklist, POST {"id"} blocks, DELETE .../blacklist/{blockedId}
 * unblocks; a profile's is_blacklisted and blocked_users_count follow them.
 * Devices: POST /users/{id}/devices {"registration_id"} keeps the user's push id (deviceOf).
 * Reports: POST /users/{id}/reports {"abuser_id",...} keeps the report (reportsOf).
 * Suggested opponents: POST /users/{id}/suggested_opponents answers {"list":[user]}, the users the
 * caller has no game with (the dashboard's suggestions).
 * Friends panel: GET /users/{id}/messaging_panel answers {"chats":[chat header],"friends":[user],
 * "suggested":[user]}: all conversations (as GET chats), the first PANEL_PAGE friends and suggested
 * users; ?section=mf&offset=N the friends from N, ?section=so&offset=N page N of the suggested.
 * GET .../messaging_panel/search?criteria=T answers {"list":[user]} as GET /search?username=T.
 * Shop: GET /products lists the coin packs of PRODUCTS ({"list":[{product_id,coins,price}]}).
 * Ads: GET /ads answers {"ttl":ADS_TTL,"mediationconf":[]}: it names no placement, so the app's
 * default placements serve.
 * Pictures: POST /users/{id}/picture (multipart, the image in part "fileToUpload"; not an image:
 * 400) keeps the user's picture, DELETE removes it. While a user has one, the user JSON carries
 * photo_url "http://127.0.0.1:<port>/api/pictures/{id}-{version}"; GET of that (no session), with
 * or without the client's "_t"/"_p"/"_l" + ".jpg", answers a JPEG scaled to fit 160/200/640 pixels.
 * Profiles: GET /users/{id}/users/{other} with stats from the other's games; its last_round_stats
 * is the other's latest turn (play_date, points, status). GET /api/support (no session) answers
 * a plain HTML support page.
 *
 * Chats: GET /users/{id}/chats?page=N (20 a page) and GET /users/{id}/chats/{opp}/messages (which
 * marks them read); DELETE /users/{id}/chats/{opp} deletes the conversation (for both users); the
 * dashboard's unread_conversations counts conversations with unread messages. POST /users/{id}/chats/{opp}/messages {"message","type"} stores a message for both
 * users, unread by the receiver, and answers it with its date (whole seconds; a conversation's
 * messages get distinct dates, since the client keeps one message per date). Tests store one
 * with addMessage and read a conversation with messagesOf.
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class GameServer {

    public static final String COOKIE = "sessionid";
    public static final long ROBOT_ID = 1_000_000L;
    /** Languages the dashboard offers; each has a word list. */
    static final String[] LANGUAGES = {"EN", "ES", "FR", "DE", "IT", "PT", "NL"};

    private static final Pattern USERNAME = Pattern.compile("([a-zA-Z0-9]+[_.])*[a-zA-Z0-9]+");
    private static final int START_COINS = 100;
    /** The coin packs GET /products lists: coins, price in dollars. */
    private static final Object[][] PRODUCTS = {{20, 0.99}, {70, 2.99}, {250, 9.99}, {650, 19.99}, {3000, 49.99}};
    /** How long (seconds) the client keeps the ad set-up of GET /ads before asking again. */
    private static final int ADS_TTL = 3600;
    /** Friends and suggested users in one answer of the friends panel. */
    private static final int PANEL_PAGE = 5;
    /** A picture's file name, "{userId}-{version}", with the client's size suffix (_t, _p, _l) and ".jpg". */
    private static final Pattern PICTURE = Pattern.compile("(\\d+)-(\\d+)(?:_([tpl]))?(?:\\.jpg)?");

    /** One played (or resigned) turn, as tests see it. words are "word:path:score[:F]" entries. */
    public record TurnRecord(long gameId, int round, long userId, String status, int points, List<String> words) {
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A plain HTML page, answered as text/html instead of JSON. */
    private record Page(String html) {
    }

    /** A JPEG image, answered as image/jpeg instead of JSON. */
    private record Jpeg(byte[] bytes) {
    }

    private static final class User {
        long id;
        String email;
        String username;
        String password;
        boolean robot;
        int coins = START_COINS;
        /** The uploaded profile picture, or null; its version names it in photo_url. */
        BufferedImage picture;
        int pictureVersion;
    }

    private static final class Turn {
        String status;
        int points;
        List<String> words = new ArrayList<>();
        Date date = new Date();
    }

    private static final class Game {
        long id;
        String language;
        Boards lang;
        User[] players = new User[2];
        boolean random;
        Boards.Board[] boards = new Boards.Board[3];
        Turn[][] turns = new Turn[3][2];
        int round = 1;
        int toMove;
        int turnsPassed;
        boolean ended;
        String endedReason;
        int winner = -1;
        boolean[] nudged = new boolean[2];
        boolean[] deleted = new boolean[2];
        int[] coinsWon = new int[2];
        Date created = new Date();
        Date lastPlay = new Date();
        List<TurnRecord> history = new ArrayList<>();

        int side(User u) {
            return players[0] == u ? 0 : players[1] == u ? 1 : -1;
        }

        int total(int side) {
            int sum = 0;
            for (Turn[] t : turns) if (t[side] != null) sum += t[side].points;
            return sum;
        }
    }

    private HttpServer http;
    private int port;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<Long, Game> games = new LinkedHashMap<>();
    private final Map<Long, List<String>> invites = new HashMap<>();
    /** Chat messages by "lowId-highId", with the time of the last one; unread counts by "readerId-senderId". */
    private final Map<String, List<Map<String, Object>>> chats = new HashMap<>();
    private final Map<String, Long> lastMessage = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    /** Each user's friends (favorites), in the order added; each user's push registration id. */
    private final Map<Long, Set<Long>> favorites = new HashMap<>();
    private final Map<Long, String> devices = new HashMap<>();
    /** Each user's blocked users, in the order blocked; the reports each user sent (raw JSON). */
    private final Map<Long, Set<Long>> blocked = new HashMap<>();
    private final Map<Long, List<String>> reports = new HashMap<>();
    private final SecureRandom tokens = new SecureRandom();
    private final Random random = new Random();
    private String versionStatus = "OK";
    private long nextUserId = 1;
    private long nextGameId = 1;

    private GameServer(int port) throws IOException {
        User robot = new User();
        robot.id = ROBOT_ID;
        robot.username = "robot";
        robot.email = "robot@localhost";
        robot.robot = true;
        users.put(robot.id, robot);
        listen(port);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        http.createContext("/api", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port). */
    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        http.stop(0);
    }

    /** Listens again on the same port after stop(), with the state it had (a server that is back). */
    public void restart() {
        try {
            listen(getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        GameServer server = start(port);
        System.out.println("game server stand-in on http://127.0.0.1:" + server.getPort() + "/api");
    }

    // ------------------------------------------------------------------ state, for tests

    /** The id of the account with this e-mail, or null. */
    public synchronized Long userIdOf(String email) {
        User u = byEmail(email);
        return u == null ? null : u.id;
    }

    /** Ids of the user's games (those the user has not deleted), oldest first. */
    public synchronized List<Long> gamesOf(long userId) {
        List<Long> out = new ArrayList<>();
        for (Game g : games.values()) {
            for (int s = 0; s < 2; s++) {
                if (g.players[s].id == userId && !g.deleted[s]) out.add(g.id);
            }
        }
        return out;
    }

    /** Every turn the game received (both players, robot included), in the order played. */
    public synchronized List<TurnRecord> turnsOf(long gameId) {
        Game g = games.get(gameId);
        return g == null ? List.of() : List.copyOf(g.history);
    }

    /** The board ("C,A:DL,...") of a game's round 1..3, or null. */
    public synchronized String boardOf(long gameId, int round) {
        Game g = games.get(gameId);
        return g == null || round < 1 || round > 3 ? null : g.boards[round - 1].boardString();
    }

    /** The board_words of a game's round 1..3, or null. */
    public synchronized String boardWordsOf(long gameId, int round) {
        Game g = games.get(gameId);
        return g == null || round < 1 || round > 3 ? null : g.boards[round - 1].wordsString();
    }

    /** A path blob (one char per 1-based cell) tracing the word on that round's board, or null. */
    public synchronized String pathOf(long gameId, int round, String word) {
        Game g = games.get(gameId);
        if (g == null || round < 1 || round > 3) return null;
        int[] path = Boards.pathFor(g.boards[round - 1].cells, word);
        return path == null ? null : blob(path);
    }

    /** Creates a game (first player moves first) and plays its first `turns` turns with no words. */
    public synchronized long addGame(long firstId, long secondId, String language, int turns) {
        JsonObject body = new JsonObject();
        body.addProperty("language", language);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(secondId));
        body.add("opponent", o);
        Game g = createGame(users.get(firstId), body);
        for (int i = 0; i < turns && !g.ended; i++) record(g, g.toMove, playedTurn(g, null));
        return g.id;
    }

    /** What the dashboard says of the app's version from now on: OK, SUGGEST (an update) or FORCE (one). */
    public synchronized void setVersionStatus(String status) {
        versionStatus = status;
    }

    /** Whether the game ended with this reason (RESIGNED, REJECTED, NORMAL). */
    public synchronized boolean endedAs(long gameId, String reason) {
        Game g = games.get(gameId);
        return g != null && g.ended && reason.equals(g.endedReason);
    }

    /** Whether the user's opponent in this game has a nudge waiting. */
    public synchronized boolean nudged(long gameId, long byUserId) {
        Game g = games.get(gameId);
        return g != null && g.side(users.get(byUserId)) >= 0 && g.nudged[1 - g.side(users.get(byUserId))];
    }

    /** The push registration id the user's device sent last, or null. */
    public synchronized String deviceOf(long userId) {
        return devices.get(userId);
    }

    /** The report bodies a user sent (raw JSON). */
    public synchronized List<String> reportsOf(long userId) {
        return List.copyOf(reports.getOrDefault(userId, List.of()));
    }

    /** The invite bodies a user sent (raw JSON). */
    public synchronized List<String> invitesOf(long userId) {
        return List.copyOf(invites.getOrDefault(userId, List.of()));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) {
        int status = 200;
        Object body;
        try {
            synchronized (this) {
                body = route(ex);
            }
        } catch (ApiError e) {
            status = e.status;
            body = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(500, "server error: " + e);
        }
        try {
            boolean page = body instanceof Page;
            byte[] bytes = body instanceof Jpeg ? ((Jpeg) body).bytes()
                    : (page ? ((Page) body).html() : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", body instanceof Jpeg ? "image/jpeg" : page ? "text/html; charset=utf-8" : "application/json");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private Object route(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath().substring("/api".length());
        String[] p = path.replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        byte[] raw = readRaw(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/");
        JsonObject body = multipart ? null : json(raw);

        if (p.length == 1 && p[0].equals("login")) {
            need(method, "POST");
            return login(ex, body);
        }
        if (p.length == 1 && p[0].equals("users")) {
            need(method, "POST");
            return createUser(ex, body);
        }
        if (p.length == 1 && p[0].equals("password_recovery")) {
            need(method, "POST");
            return recoverPassword(body);
        }
        if (p.length == 1 && p[0].equals("support")) {
            need(method, "GET");
            return new Page("<html><head><title>Support</title></head><body><h1>Support</h1>"
                    + "<p>Questions about the game? Write to support@localhost.</p></body></html>");
        }
        if (p.length == 1 && p[0].equals("products")) {
            need(method, "GET");
            return products();
        }
        if (p.length == 1 && p[0].equals("ads")) {
            need(method, "GET");
            // No placement is named: the app's own default placements stay in use.
            return Map.of("ttl", ADS_TTL, "mediationconf", List.of());
        }
        if (p.length == 2 && p[0].equals("pictures")) {
            need(method, "GET");
            return picture(p[1]);
        }
        User me = sessionUser(ex);
        if (p.length == 1 && p[0].equals("search")) {
            need(method, "GET");
            return search(me, query);
        }
        if (p.length == 1 && p[0].equals("random-boards")) {
            need(method, "GET");
            return randomBoards(query);
        }
        if (p.length >= 3 && p[0].equals("users")) {
            if (number(p[1]) != me.id) throw new ApiError(403, 611, "not your account");
            String what = p[2];
            if (what.equals("games") && p.length == 3) {
                if (method.equals("GET")) return dashboard(me);
                if (method.equals("POST")) return gameJson(createGame(me, body), me);
                need(method, "DELETE");
                return deleteFinished(me);
            }
            if (what.equals("games") && p.length == 4) {
                Game g = game(me, p[3]);
                if (method.equals("GET")) return gameJson(g, me);
                need(method, "DELETE");
                return deleteGame(g, me);
            }
            if (what.equals("games") && p.length == 6 && p[4].equals("rounds")) {
                Game g = game(me, p[3]);
                int n = (int) number(p[5]);
                if (method.equals("GET")) return roundJson(g, me, n);
                need(method, "POST");
                return postRound(g, me, n, body);
            }
            if (what.equals("games") && p.length == 5 && p[4].equals("nudge")) {
                need(method, "POST");
                return nudge(game(me, p[3]), me);
            }
            if (what.equals("invites") && p.length == 3) {
                need(method, "POST");
                invites.computeIfAbsent(me.id, k -> new ArrayList<>()).add(body == null ? "{}" : body.toString());
                return Map.of();
            }
            if (what.equals("opponents") && p.length == 3) {
                need(method, "GET");
                return opponents(me);
            }
            if (what.equals("chats") && p.length == 5 && p[4].equals("messages") && method.equals("POST")) {
                User other = user(p[3]);
                String text = str(body, "message");
                if (text == null || other == me) throw new ApiError(400, 613, "a message to another user is required");
                Map<String, Object> m = message(me.id, other.id, text);
                if (str(body, "type") != null) m.put("type", str(body, "type"));
                return m;
            }
            if (what.equals("chats") && p.length == 4 && method.equals("DELETE")) {
                chats.remove(chatKey(me.id, user(p[3]).id));
                unread.remove(me.id + "-" + p[3]);
                return Map.of();
            }
            if (what.equals("chats")) {
                need(method, "GET");
                return chats(me, p, query);
            }
            if (what.equals("favorites") && p.length == 3) {
                if (method.equals("GET")) return usersJson(listed(favorites, query.containsKey("of") ? user(query.get("of")) : me));
                need(method, "POST");
                User friend = user(String.valueOf(str(body, "id")));
                if (friend == me) throw new ApiError(400, 613, "cannot befriend yourself");
                favorites.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(friend.id);
                return Map.of();
            }
            if (what.equals("favorites") && p.length == 4) {
                need(method, "DELETE");
                favorites.getOrDefault(me.id, new LinkedHashSet<>()).remove(number(p[3]));
                return Map.of();
            }
            if (what.equals("blacklist") && p.length == 3) {
                if (method.equals("GET")) return usersJson(listed(blocked, me));
                need(method, "POST");
                User other = user(String.valueOf(str(body, "id")));
                if (other == me) throw new ApiError(400, 613, "cannot block yourself");
                blocked.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(other.id);
                return Map.of();
            }
            if (what.equals("blacklist") && p.length == 4) {
                need(method, "DELETE");
                blocked.getOrDefault(me.id, new LinkedHashSet<>()).remove(number(p[3]));
                return Map.of();
            }
            if (what.equals("reports") && p.length == 3) {
                need(method, "POST");
                if (body == null || !body.has("abuser_id")) throw new ApiError(400, 613, "abuser_id is required");
                user(body.get("abuser_id").getAsString());
                reports.computeIfAbsent(me.id, k -> new ArrayList<>()).add(body.toString());
                return Map.of();
            }
            if (what.equals("messaging_panel") && p.length == 3) {
                need(method, "GET");
                return messagingPanel(me, query.get("section"), query.containsKey("offset") ? (int) number(query.get("offset")) : 0);
            }
            if (what.equals("messaging_panel") && p.length == 4 && p[3].equals("search")) {
                need(method, "GET");
                return Map.of("list", search(me, Map.of("username", query.getOrDefault("criteria", ""))).get("friends"));
            }
            if (what.equals("suggested_opponents") && p.length == 3) {
                need(method, "POST");
                return Map.of("list", suggested(me));
            }
            if (what.equals("devices") && p.length == 3) {
                need(method, "POST");
                String id = str(body, "registration_id");
                if (id == null) throw new ApiError(400, 613, "registration_id is required");
                devices.put(me.id, id);
                return Map.of();
            }
            if (what.equals("picture") && p.length == 3) {
                if (method.equals("POST")) {
                    if (!multipart) throw new ApiError(400, 613, "a multipart upload is required");
                    byte[] file = part(raw, type, "fileToUpload");
                    BufferedImage image;
                    try {
                        image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
                    } catch (IOException e) {
                        image = null;
                    }
                    if (image == null) throw new ApiError(400, 613, "fileToUpload is not an image");
                    me.picture = image;
                    me.pictureVersion++;
                    return Map.of();
                }
                need(method, "DELETE");
                me.picture = null;
                return Map.of();
            }
            if (what.equals("users") && p.length == 4) {
                need(method, "GET");
                return profileJson(me, user(p[3]));
            }
        }
        throw new ApiError(404, 612, "no such endpoint: " + method + " /api" + path);
    }

    private User user(String id) {
        User u = users.get(number(id));
        if (u == null) throw new ApiError(404, 612, "no such user");
        return u;
    }

    private static void need(String method, String wanted) {
        if (!method.equals(wanted)) throw new ApiError(405, 614, "method not allowed");
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new ApiError(400, 613, "not a number: " + s);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readRaw(HttpExchange ex) {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject json(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return null;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new ApiError(400, 613, "body is not a JSON object");
            return e.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof ApiError) throw e;
            throw new ApiError(400, 613, "body is not JSON");
        }
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return null;
        String s = o.get(key).getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    private static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss Z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private static String blob(int[] path) {
        StringBuilder b = new StringBuilder();
        for (int c : path) b.append((char) c);
        return b.toString();
    }

    // ------------------------------------------------------------------ accounts

    private User byEmail(String email) {
        for (User u : users.values()) if (!u.robot && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private User byUsername(String name) {
        for (User u : users.values()) if (u.username.equalsIgnoreCase(name)) return u;
        return null;
    }

    private User sessionUser(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
                    return users.get(sessions.get(kv[1]));
                }
            }
        }
        throw new ApiError(401, 610, "no valid session");
    }

    private Map<String, Object> newSession(HttpExchange ex, User u) {
        byte[] raw = new byte[16];
        tokens.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) token.append(String.format("%02x", b));
        sessions.put(token.toString(), u.id);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        return userJson(u);
    }

    private Map<String, Object> login(HttpExchange ex, JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        if (email == null || password == null) throw new ApiError(400, 203, "email and password are required");
        User u = byEmail(email);
        if (u == null || !u.password.equals(password)) throw new ApiError(401, 600, "wrong e-mail or password");
        return newSession(ex, u);
    }

    /** No mail leaves this machine: a known e-mail is acknowledged, an unknown one refused. */
    private Map<String, Object> recoverPassword(JsonObject body) {
        String email = str(body, "email");
        if (email == null) throw new ApiError(400, 203, "email is required");
        if (byEmail(email) == null) throw new ApiError(404, 600, "unknown e-mail");
        return new LinkedHashMap<>();
    }

    private Map<String, Object> createUser(HttpExchange ex, JsonObject body) {
        String email = str(body, "email");
        String username = str(body, "username");
        String password = str(body, "password");
        if (email == null || username == null || password == null) {
            throw new ApiError(400, 203, "email, username and password are required");
        }
        if (!USERNAME.matcher(username).matches()) throw new ApiError(400, 202, "invalid username");
        if (byEmail(email) != null) throw new ApiError(409, 200, "e-mail already registered");
        if (byUsername(username) != null) throw new ApiError(409, 201, "username already taken");
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        u.username = username;
        u.password = password;
        users.put(u.id, u);
        return newSession(ex, u);
    }

    private Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("username", u.username);
        m.put("email", u.email);
        m.put("is_app_user", true);
        m.put("fb_show_name", false);
        m.put("fb_show_picture", false);
        if (u.picture != null) m.put("photo_url", "http://127.0.0.1:" + port + "/api/pictures/" + u.id + "-" + u.pictureVersion);
        return m;
    }

    private Map<String, Object> search(User me, Map<String, String> q) {
        String text = q.get("email") != null && !q.get("email").isEmpty() ? q.get("email") : q.get("username");
        List<Object> found = new ArrayList<>();
        if (text != null && !text.isEmpty()) {
            String t = text.toLowerCase(Locale.ROOT);
            for (User u : users.values()) {
                if (u != me && (u.email.equalsIgnoreCase(text) || u.username.toLowerCase(Locale.ROOT).contains(t))) {
                    found.add(userJson(u));
                }
            }
        }
        return Map.of("friends", found);
    }

    /** Users met in games, most recent first. */
    private List<User> recentOpponents(User me) {
        List<Game> mine = new ArrayList<>();
        for (Game g : games.values()) if (g.side(me) >= 0) mine.add(g);
        mine.sort(Comparator.comparing((Game g) -> g.lastPlay).reversed());
        Set<User> out = new LinkedHashSet<>();
        for (Game g : mine) out.add(g.players[1 - g.side(me)]);
        return new ArrayList<>(out);
    }

    private List<Object> suggested(User me) {
        List<User> recent = recentOpponents(me);
        List<Object> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && !recent.contains(u) && out.size() < 10) out.add(userJson(u));
        }
        return out;
    }

    /** The users that u's entry in favorites or blocked names, in the order added. */
    private List<User> listed(Map<Long, Set<Long>> lists, User u) {
        List<User> out = new ArrayList<>();
        for (long id : lists.getOrDefault(u.id, Set.of())) out.add(users.get(id));
        return out;
    }

    /** A user list as UserListDTO reads it: {"list":[user]}. */
    private Map<String, Object> usersJson(List<User> list) {
        List<Object> out = new ArrayList<>();
        for (User u : list) out.add(userJson(u));
        return Map.of("list", out);
    }

    private static Map<String, Object> products() {
        List<Object> list = new ArrayList<>();
        for (Object[] pack : PRODUCTS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_id", "com.drabenex.wordcrack." + pack[0] + "x");
            m.put("coins", pack[0]);
            m.put("price", pack[1]);
            list.add(m);
        }
        return Map.of("list", list);
    }

    private Map<String, Object> opponents(User me) {
        List<Object> recent = new ArrayList<>();
        for (User u : recentOpponents(me)) recent.add(userJson(u));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("suggested_opponents", Map.of("friends", suggested(me)));
        m.put("recent_opponents", Map.of("friends", recent));
        List<Object> friends = new ArrayList<>();
        for (User u : listed(favorites, me)) friends.add(userJson(u));
        m.put("favorites", Map.of("friends", friends));
        return m;
    }

    private Map<String, Object> profileJson(User me, User other) {
        Map<String, Object> m = userJson(other);
        int myWins = 0;
        int theirWins = 0;
        int played = 0, won = 0, lost = 0, resigned = 0, bestGame = -1, topPlay = -1;
        String bestGameLang = null, topPlayLang = null, longest = null, longestLang = null;
        Map<String, Integer> bestWord = new LinkedHashMap<>();
        Map<String, Integer> byLanguage = new LinkedHashMap<>();
        Turn lastTurn = null;
        for (Game g : games.values()) {
            int s = g.side(other);
            if (s < 0) continue;
            byLanguage.merge(g.language, 1, Integer::sum);
            for (Turn[] t : g.turns) {
                if (t[s] != null && (lastTurn == null || !t[s].date.before(lastTurn.date))) lastTurn = t[s];
            }
            if (g.ended && g.side(me) >= 0 && me != other) {
                if (g.winner == g.side(me)) myWins++;
                if (g.winner == s) theirWins++;
            }
            if (g.ended) {
                played++;
                if (g.winner == s) won++;
                if (g.winner == 1 - s) lost++;
                if ("RESIGNED".equals(g.endedReason) && g.winner == 1 - s) resigned++;
                if (g.total(s) > bestGame) {
                    bestGame = g.total(s);
                    bestGameLang = g.language;
                }
            }
            for (TurnRecord t : g.history) {
                if (t.userId() != other.id) continue;
                if (t.points() > topPlay) {
                    topPlay = t.points();
                    topPlayLang = g.language;
                }
                for (String w : t.words()) {
                    String[] parts = w.split(":");
                    if (longest == null || parts[0].length() > longest.length()) {
                        longest = parts[0];
                        longestLang = g.language;
                    }
                    bestWord.merge(g.language, Integer.parseInt(parts[2]), Math::max);
                }
            }
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("games_played", played);
        stats.put("games_won", won);
        stats.put("games_lost", lost);
        stats.put("games_resign", resigned);
        stats.put("best_game_points", Math.max(bestGame, 0));
        stats.put("best_game_language", bestGameLang);
        stats.put("top_play", Math.max(topPlay, 0));
        stats.put("top_play_language", topPlayLang);
        stats.put("longest_word", longest);
        stats.put("longest_word_language", longestLang);
        stats.put("most_points_single_word_by_language", bestWord);
        if (lastTurn != null) stats.put("last_round_stats", turnJson(lastTurn, other == me));
        List<Object> gamesByLanguage = new ArrayList<>();
        byLanguage.forEach((lang, count) -> gamesByLanguage.add(Map.of("language", lang, "count", count)));
        m.put("my_wins", myWins);
        m.put("opponent_wins", theirWins);
        m.put("is_blacklisted", listed(blocked, me).contains(other));
        m.put("is_favorite", listed(favorites, me).contains(other));
        m.put("friends_count", listed(favorites, other).size());
        m.put("blocked_users_count", listed(blocked, other).size());
        m.put("games_by_language", gamesByLanguage);
        m.put("stats", stats);
        return m;
    }

    // ------------------------------------------------------------------ pictures

    /** The bytes of the multipart part with this name (headers and the closing CRLF cut off), or null. */
    private static byte[] part(byte[] raw, String type, String name) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) throw new ApiError(400, 613, "multipart without a boundary");
        // ISO-8859-1 maps each byte to one char and back, so binary parts survive the split.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"" + name + "\"")) continue;
            String data = part.substring(end + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return data.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /**
     * GET /pictures/{userId}-{version}[_t|_p|_l][.jpg]: the user's current picture as a JPEG, scaled
     * to fit 160, 200 or 640 pixels (thumb, profile, large; no suffix: large).
     */
    private Jpeg picture(String file) {
        Matcher m = PICTURE.matcher(file);
        User u = m.matches() ? users.get(number(m.group(1))) : null;
        if (u == null || u.picture == null || u.pictureVersion != number(m.group(2))) throw new ApiError(404, 612, "no such picture");
        int box = "t".equals(m.group(3)) ? 160 : "p".equals(m.group(3)) ? 200 : 640;
        double scale = Math.min(1.0, (double) box / Math.max(u.picture.getWidth(), u.picture.getHeight()));
        int w = Math.max(1, (int) Math.round(u.picture.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(u.picture.getHeight() * scale));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(u.picture, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(out, "jpg", jpeg);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Jpeg(jpeg.toByteArray());
    }

    // ------------------------------------------------------------------ dashboard and games

    private Map<String, Object> dashboard(User me) {
        List<Game> mine = new ArrayList<>();
        for (Game g : games.values()) {
            int s = g.side(me);
            if (s >= 0 && !g.deleted[s]) mine.add(g);
        }
        mine.sort(Comparator.comparing((Game g) -> g.lastPlay).reversed());
        List<Object> list = new ArrayList<>();
        for (Game g : mine) list.add(gameJson(g, me));
        String now = date(new Date());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", list.size());
        m.put("time", now);
        m.put("coins", me.coins);
        m.put("list", list);
        m.put("suggested_opponents", suggested(me));
        m.put("version_status", versionStatus);
        int unreadChats = 0;
        for (Map.Entry<String, Integer> e : unread.entrySet()) if (e.getKey().startsWith(me.id + "-") && e.getValue() > 0) unreadChats++;
        m.put("unread_conversations", unreadChats);
        m.put("last_chat_activity", now);
        m.put("app_Config", Map.of("version", 1));
        m.put("available_languages", List.of(LANGUAGES));
        return m;
    }

    private Game game(User me, String id) {
        Game g = games.get(number(id));
        if (g == null || g.side(me) < 0 || g.deleted[g.side(me)]) throw new ApiError(404, 305, "no such game");
        return g;
    }

    private Game createGame(User me, JsonObject body) {
        String language = str(body, "language");
        Boards lang = Boards.forLanguage(language);
        if (lang == null) throw new ApiError(400, 300, "language not supported: " + language);
        User opponent;
        JsonObject o = body.has("opponent") && body.get("opponent").isJsonObject() ? body.getAsJsonObject("opponent") : null;
        if (o != null) {
            String id = str(o, "id");
            opponent = id != null && !id.equals("0") ? users.get(number(id)) : null;
            if (opponent == null && str(o, "username") != null) opponent = byUsername(str(o, "username"));
            if (opponent == null && str(o, "email") != null) opponent = byEmail(str(o, "email"));
            if (opponent == null) throw new ApiError(404, 612, "no such opponent");
            if (opponent == me) throw new ApiError(400, 613, "cannot play against yourself");
        } else {
            opponent = randomOpponent(me);
        }
        Game g = new Game();
        g.id = nextGameId++;
        g.language = language.toUpperCase(Locale.ROOT);
        g.lang = lang;
        g.players[0] = me;
        g.players[1] = opponent;
        g.random = o == null;
        for (int r = 0; r < 3; r++) g.boards[r] = lang.build(random);
        games.put(g.id, g);
        return g;
    }

    private User randomOpponent(User me) {
        for (User u : users.values()) {
            if (u == me || u.robot) continue;
            boolean busy = false;
            for (Game g : games.values()) {
                if (!g.ended && g.side(me) >= 0 && g.side(u) >= 0) busy = true;
            }
            if (!busy) return u;
        }
        return users.get(ROBOT_ID);
    }

    private static String status(Game g, int side) {
        if (g.ended) return "ENDED";
        if (g.turnsPassed == 0) return "PENDING_FIRST_MOVE";
        boolean secondPlayed = false;
        for (Turn[] t : g.turns) if (t[1] != null) secondPlayed = true;
        if (!g.random && !secondPlayed) return side == 0 ? "PENDING_FRIENDS_APPROVAL" : "PENDING_MY_APPROVAL";
        return "ACTIVE";
    }

    private static String overview(Game g) {
        StringBuilder b = new StringBuilder().append("NORMAL".equals(g.endedReason) ? 0 : g.round).append(';');
        for (int r = 0; r < 3; r++) {
            if (r > 0) b.append(',');
            b.append(g.turns[r][0] == null ? "*" : String.valueOf(g.turns[r][0].points)).append('-');
            b.append(g.turns[r][1] == null ? "*" : String.valueOf(g.turns[r][1].points));
        }
        return b.toString();
    }

    private Map<String, Object> gameJson(Game g, User me) {
        int s = g.side(me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("player_number", s + 1);
        m.put("coins", g.coinsWon[s]);
        // Whether this player may nudge now: the opponent is to move and has not been nudged yet.
        m.put("nudge", !g.ended && g.toMove != s && !g.nudged[1 - s]);
        m.put("my_message_alerts", 0);
        m.put("my_score", g.total(s));
        m.put("opponent_score", g.total(1 - s));
        m.put("game_status", status(g, s));
        m.put("my_turn", !g.ended && g.toMove == s);
        m.put("turns_passed", g.turnsPassed);
        m.put("created", date(g.created));
        m.put("last_play_date", date(g.lastPlay));
        m.put("opponent", userJson(g.players[1 - s]));
        if (g.ended) {
            m.put("ended_status", g.winner < 0 ? "NO_RESULT" : g.winner == s ? "WON" : "LOST");
            m.put("ended_reason", g.endedReason);
        }
        m.put("lang_distribution", g.lang.distribution());
        m.put("turns_overview", overview(g));
        m.put("language", g.language);
        return m;
    }

    private Map<String, Object> deleteGame(Game g, User me) {
        if (!g.ended) throw new ApiError(409, 615, "only finished games can be deleted");
        g.deleted[g.side(me)] = true;
        return Map.of();
    }

    private Map<String, Object> deleteFinished(User me) {
        for (Game g : games.values()) {
            if (g.ended && g.side(me) >= 0) g.deleted[g.side(me)] = true;
        }
        return Map.of();
    }

    private Map<String, Object> nudge(Game g, User me) {
        if (g.ended) throw new ApiError(409, 404, "game already ended");
        g.nudged[1 - g.side(me)] = true;
        return Map.of();
    }

    // ------------------------------------------------------------------ rounds

    private static Map<String, Object> turnJson(Turn t, boolean showWords) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("play_date", date(t.date));
        m.put("words", showWords ? String.join(",", t.words) : "");
        m.put("points", t.points);
        m.put("status", t.status);
        return m;
    }

    private Map<String, Object> roundJson(Game g, User me, int n) {
        if (n < 1 || n > 3) throw new ApiError(404, 612, "no such round");
        if (n > g.round && !g.ended) throw new ApiError(409, 401, "round not reached yet");
        int s = g.side(me);
        Turn mine = g.turns[n - 1][s];
        Turn theirs = g.turns[n - 1][1 - s];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("board", g.boards[n - 1].boardString());
        m.put("board_words", g.boards[n - 1].wordsString());
        if (mine != null) m.put("my_turn", turnJson(mine, true));
        // The opponent's words stay hidden until this player has played the round too.
        if (theirs != null) m.put("opponent_turn", turnJson(theirs, mine != null || g.ended));
        return m;
    }

    private Map<String, Object> postRound(Game g, User me, int n, JsonObject body) {
        String type = str(body, "turn_type");
        if (type == null) throw new ApiError(400, 613, "turn_type is required");
        if (g.ended) throw new ApiError(409, 404, "game already ended");
        int s = g.side(me);
        switch (type.toUpperCase(Locale.ROOT)) {
            case "RESIGN":
                end(g, "RESIGNED", 1 - s, s);
                return Map.of("coins_won", 0);
            case "REJECT":
                end(g, "REJECTED", -1, s);
                return Map.of("coins_won", 0);
            case "PLAY":
                break;
            default:
                throw new ApiError(400, 613, "unknown turn_type: " + type);
        }
        if (g.toMove != s || n != g.round) throw new ApiError(409, 401, "not your turn in round " + n);
        // Raw, not str(): the path chars are codes 1..16, which trim() would strip.
        JsonElement words = body.get("words");
        Turn t = playedTurn(g, words != null && words.isJsonPrimitive() ? words.getAsString() : null);
        int won = t.points / 50;
        int spent = 0;
        try {
            if (body.has("coins") && body.get("coins").isJsonPrimitive()) spent = Math.max(0, body.get("coins").getAsInt());
        } catch (NumberFormatException e) {
            throw new ApiError(400, 613, "coins is not a number");
        }
        me.coins = Math.max(0, me.coins - spent) + won;
        g.coinsWon[s] += won;
        record(g, s, t);
        runRobot(g);
        return Map.of("coins_won", won);
    }

    /** Turns the posted "path:score[:F]" blobs into scored "word:path:score[:F]" entries. */
    private static Turn playedTurn(Game g, String words) {
        Boards.Board board = g.boards[g.round - 1];
        Turn t = new Turn();
        t.status = "PLAY";
        Set<String> seen = new LinkedHashSet<>();
        if (words != null) {
            for (String entry : words.split(",")) {
                if (entry.isEmpty()) continue;
                String[] parts = entry.split(":", -1);
                String pathText = parts[0];
                boolean fire = parts.length > 2 && parts[parts.length - 1].equals("F");
                int[] path = new int[pathText.length()];
                for (int i = 0; i < path.length; i++) {
                    path[i] = pathText.charAt(i);
                    boolean bad = path[i] < 1 || path[i] > 16;
                    for (int j = 0; j < i && !bad; j++) bad = path[j] == path[i];
                    if (!bad && i > 0) bad = !Boards.adjacent(path[i - 1] - 1, path[i] - 1);
                    if (bad) throw new ApiError(400, 613, "bad path in word entry " + (seen.size() + 1));
                }
                if (path.length == 0) throw new ApiError(400, 613, "empty path");
                String word = Boards.wordOf(board.cells, path);
                if (!board.words.contains(word)) throw new ApiError(400, 613, "not a word of this board: " + word);
                if (!seen.add(word)) throw new ApiError(400, 613, "word played twice: " + word);
                int score = g.lang.score(board, path, fire);
                t.points += score;
                t.words.add(word + ":" + blob(path) + ":" + score + (fire ? ":F" : ""));
            }
        }
        return t;
    }

    /** Stores a turn of the current round and moves the game on. */
    private static void record(Game g, int s, Turn t) {
        int r = g.round;
        g.turns[r - 1][s] = t;
        g.nudged[s] = false;
        g.turnsPassed++;
        g.lastPlay = t.date;
        g.history.add(new TurnRecord(g.id, r, g.players[s].id, t.status, t.points, List.copyOf(t.words)));
        if (g.turns[r - 1][1 - s] == null) {
            g.toMove = 1 - s;
        } else if (r < 3) {
            g.round = r + 1;
            g.toMove = s;
        } else {
            int a = g.total(0);
            int b = g.total(1);
            g.ended = true;
            g.endedReason = "NORMAL";
            g.winner = a == b ? -1 : a > b ? 0 : 1;
        }
    }

    private static void end(Game g, String reason, int winner, int by) {
        if (g.turns[g.round - 1][by] == null) {
            Turn t = new Turn();
            t.status = "RESIGN";
            g.turns[g.round - 1][by] = t;
            g.history.add(new TurnRecord(g.id, g.round, g.players[by].id, t.status, 0, List.of()));
        }
        g.ended = true;
        g.endedReason = reason;
        g.winner = winner;
        g.lastPlay = new Date();
    }

    /** The robot plays whenever it is to move: up to 6 of the board's words, picked at random. */
    private void runRobot(Game g) {
        while (!g.ended && g.players[g.toMove].robot) {
            Boards.Board board = g.boards[g.round - 1];
            StringBuilder posted = new StringBuilder();
            int count = 0;
            for (String w : board.words) {
                if (count < 6 && random.nextInt(100) < 30) {
                    if (posted.length() > 0) posted.append(',');
                    posted.append(blob(Boards.pathFor(board.cells, w))).append(":0");
                    count++;
                }
            }
            record(g, g.toMove, playedTurn(g, posted.toString()));
        }
    }

    // ------------------------------------------------------------------ chats

    private static String chatKey(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    /** Stores a text message from one user to another, unread by the receiver, as if it was posted. */
    public synchronized void addMessage(long fromId, long toId, String text) {
        message(fromId, toId, text);
    }

    /** The messages of the conversation between two users, oldest first, as "sender: text" ("sender: text (TYPE)" for a non-text one). */
    public synchronized List<String> messagesOf(long a, long b) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : chats.getOrDefault(chatKey(a, b), List.of())) {
            out.add(users.get((Long) m.get("user_id")).username + ": " + m.get("message") + ("TEXT".equals(m.get("type")) ? "" : " (" + m.get("type") + ")"));
        }
        return out;
    }

    /**
     * Stores a message for both users (one conversation), unread by the receiver. Dates have whole
     * seconds and the client keeps one message per date, so a message is dated at least a second
     * after the conversation's previous one.
     */
    private Map<String, Object> message(long fromId, long toId, String text) {
        List<Map<String, Object>> list = chats.computeIfAbsent(chatKey(fromId, toId), k -> new ArrayList<>());
        long when = Math.max(System.currentTimeMillis() / 1000 * 1000, lastMessage.getOrDefault(chatKey(fromId, toId), -1000L) + 1000);
        lastMessage.put(chatKey(fromId, toId), when);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", text);
        m.put("date", date(new Date(when)));
        m.put("type", "TEXT");
        m.put("user_id", fromId);
        list.add(m);
        unread.merge(toId + "-" + fromId, 1, Integer::sum);
        return m;
    }

    /** GET chats?page=N: one page (20) of conversations; GET chats/{opp}/messages marks them read. */
    private Map<String, Object> chats(User me, String[] p, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        if (p.length == 5 && p[4].equals("messages")) {
            long other = number(p[3]);
            unread.remove(me.id + "-" + other);
            list.addAll(chats.getOrDefault(chatKey(me.id, other), List.of()));
        } else if (p.length == 3) {
            List<Object> all = chatHeaders(me);
            int page = q.containsKey("page") ? (int) number(q.get("page")) : 0;
            list.addAll(all.subList(Math.min(all.size(), page * 20), Math.min(all.size(), page * 20 + 20)));
        } else {
            throw new ApiError(404, 612, "no such endpoint");
        }
        return Map.of("list", list);
    }

    /** The user's conversations as chat headers (user, last_text, unread_count). */
    private List<Object> chatHeaders(User me) {
        List<Object> all = new ArrayList<>();
        for (User u : users.values()) {
            List<Map<String, Object>> msgs = chats.get(chatKey(me.id, u.id));
            if (u == me || msgs == null || msgs.isEmpty()) continue;
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("user", userJson(u));
            h.put("last_text", msgs.get(msgs.size() - 1).get("message"));
            h.put("unread_count", unread.getOrDefault(me.id + "-" + u.id, 0));
            all.add(h);
        }
        return all;
    }

    /**
     * The friends panel: the conversations, then PANEL_PAGE friends and PANEL_PAGE suggested users;
     * section "mf" answers the friends from offset, "so" the suggested users of page offset.
     */
    private Map<String, Object> messagingPanel(User me, String section, int offset) {
        List<Object> friends = new ArrayList<>();
        for (User u : listed(favorites, me)) friends.add(userJson(u));
        List<Object> suggested = suggested(me);
        int from = "so".equals(section) ? offset * PANEL_PAGE : "mf".equals(section) ? offset : 0;
        Map<String, Object> m = new LinkedHashMap<>();
        if (section == null) m.put("chats", chatHeaders(me));
        if (!"so".equals(section)) m.put("friends", friends.subList(Math.min(from, friends.size()), Math.min(from + PANEL_PAGE, friends.size())));
        if (!"mf".equals(section)) m.put("suggested", suggested.subList(Math.min(from, suggested.size()), Math.min(from + PANEL_PAGE, suggested.size())));
        return m;
    }

    // ------------------------------------------------------------------ practice boards

    private Map<String, Object> randomBoards(Map<String, String> q) {
        Boards lang = Boards.forLanguage(q.get("lang"));
        if (lang == null) throw new ApiError(400, 300, "language not supported: " + q.get("lang"));
        long count = q.containsKey("boards_count") ? number(q.get("boards_count")) : 10;
        List<Object> list = new ArrayList<>();
        for (long i = 0; i < Math.min(count, 20); i++) {
            Boards.Board b = lang.build(random);
            list.add(Map.of("board", b.boardString(), "board_words", b.wordsString()));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lang_distribution", lang.distribution());
        m.put("list", list);
        return m;
    }
}
