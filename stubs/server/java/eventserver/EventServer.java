/*
 * Stand-in for the app's event server (MainActivity.URL), which can't be had here, and for the two
 * Twitter addresses the event dashboard reads. A small working replacement on the JDK's own HTTP
 * server, on a loopback address: it loads its users and events from one JSON file and answers every
 * request the app sends (always POST with a JSON body, "Authorization: Bearer <token>", and the
 * app's "id" and "app"), always with HTTP 200 and the outcome in "status": 200, or 410 with a
 * "message".
 *
 * Run on its own: java ... eventserver.EventServer <port> <data file>
 */
package eventserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class EventServer {

    /** The lists that come with an event, keyed as the app's MultiEventItems reads them. */
    private static final String[] EVENT_LISTS = {"exhibitors", "presenters", "sessions", "contacts", "sponsors",
            "presenter_session_relations", "links", "surveys", "social", "list_items"};
    private static final DateTimeFormatter STAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> twitterTokens = new HashMap<>();
    private final Map<JsonObject, Instant> changed = new IdentityHashMap<>();
    private final List<JsonObject> likes = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> analytics = new ArrayList<>();
    private final List<JsonObject> surveyResponses = new ArrayList<>();
    private final List<JsonObject> meetings = new ArrayList<>();
    private final List<String> sentMails = new ArrayList<>();
    private Instant lastStamp = Instant.EPOCH;
    private int nextId = 100000;

    private EventServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        Instant loaded = tick();
        for (String list : EVENT_LISTS) {
            for (JsonElement item : array(list)) {
                changed.put(item.getAsJsonObject(), loaded);
            }
        }
        for (JsonElement event : array("events")) {
            changed.put(event.getAsJsonObject(), loaded);
        }
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static EventServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        EventServer server = new EventServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: EventServer <port> <data file>");
            System.exit(2);
        }
        EventServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Event server at " + server.baseUrl() + " (Twitter at " + server.baseUrl() + "twitter/)");
    }

    /** The base address the app's request paths are appended to, with its trailing slash. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The mails the server would have sent (verification codes, password resets), newest last. */
    public synchronized List<String> sentMails() {
        return new ArrayList<>(sentMails);
    }

    /** The analytics records received so far, oldest first. */
    public synchronized List<JsonObject> analytics() {
        return new ArrayList<>(analytics);
    }

    /** The survey responses received so far, oldest first. */
    public synchronized List<JsonObject> surveyResponses() {
        return new ArrayList<>(surveyResponses);
    }

    // ------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] reply;
            int code = 200;
            synchronized (this) {
                if (path.startsWith("/twitter/")) {
                    String[] result = twitter(exchange, path.substring("/twitter".length()));
                    code = Integer.parseInt(result[0]);
                    reply = result[1].getBytes(StandardCharsets.UTF_8);
                } else {
                    JsonObject body = parseBody(exchange);
                    String token = bearer(exchange);
                    String user = tokens.get(token);
                    JsonObject answer = "POST".equals(exchange.getRequestMethod()) ? route(path, body, user, token) : null;
                    if (answer == null) {
                        code = 404;
                        reply = "{}".getBytes(StandardCharsets.UTF_8);
                    } else {
                        reply = answer.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static JsonObject parseBody(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            // The app writes the low byte of each char, so the body is read as Latin-1.
            text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        try {
            JsonElement parsed = JsonParser.parseString(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer")) {
            return "";
        }
        return header.substring("Bearer".length()).trim();
    }

    private JsonObject route(String path, JsonObject body, String user, String token) {
        switch (path) {
            case "/api/custom/app/login/":
                return login(body);
            case "/api/visitor/register/":
                return register(body);
            case "/api/password/forgot/":
                return forgotPassword(body);
            case "/consumer/visitor_verify_otp/":
                return verify(user);
            case "/consumer/resend_otp/":
                return resend(user);
            case "/api/logout/":
                return logout(user, token);
            case "/api/custom/app/event/":
                return appEvent(body, user);
            case "/api/get/updates/":
                return updates(user);
            case "/api/get/all/events/":
                return allEvents();
            case "/api/event/rsvp/":
                return rsvp(body, user);
            case "/event/search_events/":
                return search(body);
            case "/api/manage/session/relation/":
                return agenda(body, user);
            case "/api/custom/get/interactions/":
                return interactions(body, user);
            case "/api/custom/create/interaction/":
                return interact(body, user);
            case "/api/interact/":
                return analytics(body, user);
            case "/api/survey/get/":
                return survey(body, user);
            case "/api/survey/respond/":
                return respond(body, user);
            case "/api/get/link/details/":
                return linkDetails(body, user);
            case "/event/get/visitors/":
                return visitors(body, user);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Accounts

    private JsonObject login(JsonObject body) {
        JsonObject user = userByUsername(text(body, "username").trim());
        if (user == null) {
            return failure("No account is registered for this email");
        }
        if (!text(user, "password").equals(text(body, "password"))) {
            return failure("Wrong password");
        }
        JsonObject reply = status(200, "Welcome " + text(user, "name"));
        reply.addProperty("token", issueToken(user));
        reply.add("user", userReply(user));
        return reply;
    }

    private JsonObject register(JsonObject body) {
        String username = text(body, "username").trim();
        if (username.isEmpty()) {
            return failure("Enter your email");
        }
        if (userByUsername(username) != null) {
            return failure("This email is already registered");
        }
        JsonObject user = new JsonObject();
        user.addProperty("code", "U" + (++nextId));
        user.addProperty("username", username);
        user.addProperty("email", username);
        user.addProperty("name", text(body, "name").trim());
        user.addProperty("password", text(body, "password"));
        user.addProperty("otp_verified", false);
        array("users").add(user);
        sendVerification(user);
        JsonObject reply = status(200, "Registered. A verification code was sent to " + username);
        reply.addProperty("otp_verified", false);
        reply.addProperty("token", issueToken(user));
        reply.add("user", userReply(user));
        return reply;
    }

    private JsonObject forgotPassword(JsonObject body) {
        JsonObject user = userByUsername(text(body, "username").trim());
        if (user == null) {
            return failure("No account is registered for this email");
        }
        sentMails.add(text(user, "username") + ": password reset link " + UUID.randomUUID());
        return status(200, "A link to reset your password was sent to " + text(user, "username"));
    }

    private JsonObject verify(String userCode) {
        JsonObject user = userByCode(userCode);
        if (user == null) {
            return failure("Please sign in again");
        }
        user.addProperty("otp_verified", true);
        JsonObject reply = status(200, "Your account is verified");
        reply.addProperty("otp_verified", true);
        reply.addProperty("token", tokenOf(userCode));
        return reply;
    }

    private JsonObject resend(String userCode) {
        JsonObject user = userByCode(userCode);
        if (user == null) {
            return failure("Please sign in again");
        }
        sendVerification(user);
        return status(200, "A new verification code was sent to " + text(user, "username"));
    }

    private JsonObject logout(String userCode, String token) {
        if (userCode == null) {
            return failure("You are not signed in");
        }
        tokens.remove(token);
        return status(200, "Signed out");
    }

    private void sendVerification(JsonObject user) {
        sentMails.add(text(user, "username") + ": verification code " + (100000 + new java.util.Random().nextInt(900000)));
    }

    private String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, text(user, "code"));
        return token;
    }

    private String tokenOf(String userCode) {
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(userCode)) {
                return entry.getKey();
            }
        }
        return "";
    }

    private static JsonObject userReply(JsonObject user) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"code", "facebook", "linkedin", "instagram", "google", "twitter", "email", "email2",
                "designation", "name", "business_name", "phone", "phone2", "address"}) {
            reply.addProperty(key, text(user, key));
        }
        return reply;
    }

    private JsonObject userByUsername(String username) {
        for (JsonElement user : array("users")) {
            if (text(user.getAsJsonObject(), "username").equalsIgnoreCase(username)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByCode(String code) {
        if (code == null) {
            return null;
        }
        for (JsonElement user : array("users")) {
            if (text(user.getAsJsonObject(), "code").equals(code)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Events and their items

    private JsonObject appEvent(JsonObject body, String user) {
        if (user == null) {
            return failure("Please sign in again");
        }
        JsonElement code = data.getAsJsonObject("apps").get(text(body, "app"));
        JsonObject event = code == null ? null : eventByCode(code.getAsString());
        if (event == null) {
            return failure("This app has no event");
        }
        JsonObject reply = status(200, "");
        reply.add("event", event);
        addItems(reply, List.of(text(event, "code")), since(body), user);
        return reply;
    }

    private JsonObject updates(String user) {
        JsonObject reply = status(user == null ? 403 : 200, "");
        reply.add("all_events", array("events"));
        if (user != null) {
            JsonArray mine = new JsonArray();
            List<String> codes = new ArrayList<>();
            for (JsonElement rsvp : array("rsvps")) {
                JsonObject entry = rsvp.getAsJsonObject();
                JsonObject event = eventByCode(text(entry, "event"));
                if (text(entry, "user").equals(user) && event != null) {
                    mine.add(event);
                    codes.add(text(event, "code"));
                }
            }
            reply.add("events", mine);
            // The marker sent here is the app's event's; the joined events' lists go whole.
            addItems(reply, codes, null, user);
        }
        return reply;
    }

    private JsonObject allEvents() {
        JsonObject reply = status(200, "");
        reply.add("all_events", array("events"));
        return reply;
    }

    private JsonObject rsvp(JsonObject body, String user) {
        if (user == null) {
            return failure("Please sign in first");
        }
        String inviteCode = text(body, "invite_code").trim();
        JsonObject event = null;
        if (body.has("code")) {
            event = eventByCode(text(body, "code"));
        } else {
            for (JsonElement candidate : array("events")) {
                if (!inviteCode.isEmpty() && inviteCode.equals(text(candidate.getAsJsonObject(), "invite_code"))) {
                    event = candidate.getAsJsonObject();
                }
            }
        }
        if (event == null) {
            return failure("No such event");
        }
        if (event.has("invite_code") && !inviteCode.equals(text(event, "invite_code"))) {
            return failure("This event needs a valid invite code");
        }
        String code = text(event, "code");
        boolean joined = false;
        for (JsonElement rsvp : array("rsvps")) {
            joined |= text(rsvp.getAsJsonObject(), "user").equals(user) && text(rsvp.getAsJsonObject(), "event").equals(code);
        }
        if (!joined) {
            JsonObject rsvp = new JsonObject();
            rsvp.addProperty("user", user);
            rsvp.addProperty("event", code);
            array("rsvps").add(rsvp);
        }
        JsonObject reply = status(200, "You have joined " + text(event, "title"));
        reply.add("event", event);
        addItems(reply, List.of(code), null, user);
        return reply;
    }

    private JsonObject search(JsonObject body) {
        String term = text(body, "search_string").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement candidate : array("events")) {
            JsonObject event = candidate.getAsJsonObject();
            for (String key : new String[]{"title", "venue_name", "city", "state", "address"}) {
                if (text(event, key).toLowerCase(Locale.ROOT).contains(term)) {
                    found.add(event);
                    break;
                }
            }
        }
        JsonObject reply = status(200, "");
        reply.add("events", found);
        if (found.size() > 0) {
            reply.add("event", found.get(0));
        }
        return reply;
    }

    /** Adds every list of the given events, changed after since (all when null), and the user's agenda. */
    private void addItems(JsonObject reply, List<String> eventCodes, Instant since, String user) {
        for (String list : EVENT_LISTS) {
            JsonArray out = new JsonArray();
            for (JsonElement element : array(list)) {
                JsonObject item = element.getAsJsonObject();
                if (eventCodes.contains(text(item, "belongs_to_event_code"))
                        && (since == null || changed.get(item).isAfter(since))) {
                    out.add(list.equals("sessions") ? withCounts(item) : list.equals("surveys") ? withoutQuestions(item) : item);
                }
            }
            reply.add(list, out);
        }
        JsonArray relations = new JsonArray();
        for (JsonElement element : array("agenda")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject session = sessionBy("pk", null, text(entry, "session"));
            if (text(entry, "user").equals(user) && session != null
                    && eventCodes.contains(text(session, "belongs_to_event_code"))) {
                JsonObject relation = new JsonObject();
                relation.addProperty("pk", text(entry, "pk"));
                relation.addProperty("session", text(entry, "session"));
                relations.add(relation);
            }
        }
        reply.add("user_session_relations", relations);
        reply.addProperty("last_update_datetime", STAMP.format(lastStamp));
    }

    private JsonObject withCounts(JsonObject session) {
        JsonObject copy = session.deepCopy();
        copy.addProperty("likes", count(likes, text(session, "pk")));
        copy.addProperty("comments", count(comments, text(session, "pk")));
        return copy;
    }

    private static JsonObject withoutQuestions(JsonObject survey) {
        JsonObject copy = survey.deepCopy();
        copy.remove("questions");
        return copy;
    }

    private static int count(List<JsonObject> records, String sessionId) {
        int n = 0;
        for (JsonObject record : records) {
            if (text(record, "session").equals(sessionId)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject eventByCode(String code) {
        for (JsonElement event : array("events")) {
            if (text(event.getAsJsonObject(), "code").equals(code)) {
                return event.getAsJsonObject();
            }
        }
        return null;
    }

    /** The session whose code (or, with key "pk", whose id) is given; with an event code, only in that event. */
    private JsonObject sessionBy(String key, String eventCode, String value) {
        for (JsonElement element : array("sessions")) {
            JsonObject session = element.getAsJsonObject();
            if (text(session, key).equals(value) && (eventCode == null || text(session, "belongs_to_event_code").equals(eventCode))) {
                return session;
            }
        }
        return null;
    }

    private Instant since(JsonObject body) {
        try {
            return Instant.from(STAMP.parse(text(body, "last_update_datetime")));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private Instant tick() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        lastStamp = now.isAfter(lastStamp) ? now : lastStamp.plusMillis(1);
        return lastStamp;
    }

    // ------------------------------------------------------------------------------------------
    // Agenda, likes and comments, analytics

    private JsonObject agenda(JsonObject body, String user) {
        if (user == null) {
            return failure("Please sign in again");
        }
        if (text(body, "action").equals("meeting")) {
            return meeting(body, user);
        }
        JsonObject session = sessionBy("code", text(body, "event_code"), text(body, "session_code"));
        if (session == null) {
            return failure("No such session in this event");
        }
        String id = text(session, "pk");
        JsonArray agenda = array("agenda");
        for (int i = agenda.size() - 1; i >= 0; i--) {
            JsonObject entry = agenda.get(i).getAsJsonObject();
            if (text(entry, "user").equals(user) && text(entry, "session").equals(id)) {
                agenda.remove(i);
            }
        }
        String action = text(body, "action");
        if (action.equals("create")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("pk", String.valueOf(++nextId));
            entry.addProperty("user", user);
            entry.addProperty("session", id);
            agenda.add(entry);
        } else if (!action.equals("remove")) {
            return failure("Unknown action");
        }
        changed.put(session, tick());
        return status(200, action.equals("create") ? "Session added to your agenda" : "Session removed from your agenda");
    }

    /** A meeting request from the user to other visitors of the event, at a time and a place. */
    private JsonObject meeting(JsonObject body, String user) {
        if (eventByCode(text(body, "event_code")) == null) {
            return failure("No such event");
        }
        String[] visitors = text(body, "visitors").split(",");
        for (String visitor : visitors) {
            if (userByCode(visitor) == null) {
                return failure("Unknown visitor " + visitor);
            }
        }
        if (text(body, "start_time").isEmpty() || text(body, "end_time").isEmpty()) {
            return failure("Choose a start and an end time");
        }
        JsonObject meeting = body.deepCopy();
        meeting.addProperty("user", user);
        meetings.add(meeting);
        return status(200, "Meeting request sent to " + visitors.length + (visitors.length == 1 ? " visitor" : " visitors"));
    }

    /** The meeting requests received so far, oldest first. */
    public synchronized List<JsonObject> meetings() {
        return new ArrayList<>(meetings);
    }

    private JsonObject interactions(JsonObject body, String user) {
        JsonObject session = sessionBy("pk", null, text(body, "item_id"));
        if (user == null || session == null || !text(body, "item_type").equals("Session")) {
            return failure("No such item");
        }
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments) {
            if (text(comment, "session").equals(text(session, "pk"))) {
                list.add(interaction(session, userByCode(text(comment, "user")), text(comment, "comment"), false));
            }
        }
        JsonObject reply = status(200, "");
        reply.add("interactions", list);
        reply.addProperty("didlike", likeOf(user, session) != null);
        reply.add("item", withCounts(session));
        return reply;
    }

    private JsonObject interact(JsonObject body, String user) {
        JsonObject session = sessionBy("pk", null, text(body, "item_id"));
        if (user == null || session == null || !text(body, "item_type").equals("Session")) {
            return failure("No such item");
        }
        String like = text(body, "like");
        String comment = text(body, "comment");
        if (like.equals("liked") && likeOf(user, session) == null) {
            JsonObject record = new JsonObject();
            record.addProperty("user", user);
            record.addProperty("session", text(session, "pk"));
            likes.add(record);
        } else if (like.equals("disliked")) {
            likes.remove(likeOf(user, session));
        } else if (like.isEmpty()) {
            if (comment.trim().isEmpty()) {
                return failure("Type a comment");
            }
            JsonObject record = new JsonObject();
            record.addProperty("user", user);
            record.addProperty("session", text(session, "pk"));
            record.addProperty("comment", comment);
            comments.add(record);
        }
        changed.put(session, tick());
        JsonObject reply = status(200, "");
        reply.add("interaction", interaction(session, userByCode(user), comment, likeOf(user, session) != null));
        reply.add("item", withCounts(session));
        return reply;
    }

    private JsonObject likeOf(String user, JsonObject session) {
        for (JsonObject like : likes) {
            if (text(like, "user").equals(user) && text(like, "session").equals(text(session, "pk"))) {
                return like;
            }
        }
        return null;
    }

    private JsonObject interaction(JsonObject session, JsonObject user, String comment, boolean like) {
        JsonObject interaction = new JsonObject();
        interaction.addProperty("pk", String.valueOf(++nextId));
        interaction.addProperty("related_pk", session.get("pk").getAsInt());
        interaction.addProperty("related_code", text(session, "code"));
        interaction.addProperty("comment", comment);
        interaction.addProperty("like", like);
        JsonObject person = new JsonObject();
        person.addProperty("pk", text(user, "code"));
        person.addProperty("code", text(user, "code"));
        person.addProperty("name", text(user, "name"));
        person.addProperty("subtitle", text(user, "designation"));
        interaction.add("user", person);
        return interaction;
    }

    private JsonObject analytics(JsonObject body, String user) {
        JsonObject record = body.deepCopy();
        record.addProperty("user", user == null ? "" : user);
        record.addProperty("time", STAMP.format(Instant.now()));
        analytics.add(record);
        return status(200, "");
    }

    // ------------------------------------------------------------------------------------------
    // Surveys, links, visitors

    private JsonObject survey(JsonObject body, String user) {
        JsonObject survey = surveyByCode(text(body, "survey_code"));
        if (user == null || survey == null) {
            return failure("No such survey");
        }
        JsonObject reply = status(200, "");
        reply.add("questions", survey.getAsJsonArray("questions"));
        return reply;
    }

    private JsonObject respond(JsonObject body, String user) {
        JsonObject survey = surveyByCode(text(body, "survey_code"));
        if (user == null || survey == null || !body.has("responses") || !body.get("responses").isJsonArray()) {
            return failure("No such survey");
        }
        JsonObject record = new JsonObject();
        record.addProperty("user", user);
        record.addProperty("survey_code", text(survey, "code"));
        record.add("responses", body.get("responses"));
        surveyResponses.add(record);
        return status(200, "Thank you");
    }

    private JsonObject surveyByCode(String code) {
        for (JsonElement survey : array("surveys")) {
            if (text(survey.getAsJsonObject(), "code").equals(code)) {
                return survey.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject linkDetails(JsonObject body, String user) {
        if (user == null) {
            return status(502, "Please sign in again");
        }
        JsonArray items = new JsonArray();
        for (JsonElement item : array("list_items")) {
            if (text(item.getAsJsonObject(), "parent_link").equals(text(body, "link_pk"))) {
                items.add(item);
            }
        }
        JsonObject reply = status(200, "");
        reply.add("items", items);
        return reply;
    }

    private JsonObject visitors(JsonObject body, String user) {
        if (user == null || eventByCode(text(body, "code")) == null) {
            return failure("No such event");
        }
        JsonArray visitors = new JsonArray();
        for (JsonElement rsvp : array("rsvps")) {
            JsonObject entry = rsvp.getAsJsonObject();
            JsonObject visitor = userByCode(text(entry, "user"));
            if (text(entry, "event").equals(text(body, "code")) && visitor != null && !text(visitor, "code").equals(user)) {
                JsonObject person = new JsonObject();
                person.addProperty("code", text(visitor, "code"));
                person.addProperty("contact_name", text(visitor, "name"));
                person.addProperty("contact_business_name", text(visitor, "business_name"));
                person.addProperty("contact_business_designation", text(visitor, "designation"));
                person.addProperty("contact_email", text(visitor, "email"));
                person.addProperty("contact_phone", text(visitor, "phone"));
                person.addProperty("contact_address", text(visitor, "address"));
                person.addProperty("profile_facebook", text(visitor, "facebook"));
                person.addProperty("profile_linkedin", text(visitor, "linkedin"));
                person.addProperty("profile_instagram", text(visitor, "instagram"));
                person.addProperty("profile_google", text(visitor, "google"));
                person.addProperty("profile_twitter", text(visitor, "twitter"));
                person.addProperty("isActive", true);
                visitors.add(person);
            }
        }
        JsonObject reply = status(200, "");
        reply.add("visitors", visitors);
        return reply;
    }

    // ------------------------------------------------------------------------------------------
    // Twitter: an app-only token, then a search over the tweets in the data file.

    private String[] twitter(HttpExchange exchange, String path) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (path.equals("/oauth2/token") && "POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Any Basic credentials pass in this stub, as long as the body asks for
            // client_credentials. Twitter instead checks the consumer key and secret encoded in
            // that header and refuses unknown ones.
            if (authorization == null || !authorization.startsWith("Basic ") || !body.contains("grant_type=client_credentials")) {
                return new String[]{"403", "{\"errors\":[{\"message\":\"Unable to verify your credentials\"}]}"};
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            twitterTokens.put(token, authorization);
            JsonObject reply = new JsonObject();
            reply.addProperty("token_type", "bearer");
            reply.addProperty("access_token", token);
            return new String[]{"200", reply.toString()};
        }
        if (path.equals("/1.1/search/tweets.json") && "GET".equals(exchange.getRequestMethod())) {
            if (authorization == null || !twitterTokens.containsKey(authorization.replaceFirst("^Bearer ", ""))) {
                return new String[]{"401", "{\"errors\":[{\"message\":\"Invalid or expired token\"}]}"};
            }
            String query = exchange.getRequestURI().getRawQuery();
            String term = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("q=")) {
                    term = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                }
            }
            JsonArray statuses = new JsonArray();
            for (JsonElement tweet : array("tweets")) {
                // Matching here is a plain case-insensitive substring test on each tweet's text,
                // and every match comes back in one reply. Twitter's search instead reads q as a
                // query with its own operators and returns results a page at a time.
                if (!term.isEmpty() && text(tweet.getAsJsonObject(), "text").toLowerCase(Locale.ROOT).contains(term)) {
                    statuses.add(tweet);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("statuses", statuses);
            return new String[]{"200", reply.toString()};
        }
        return new String[]{"404", "{}"};
    }

    // ------------------------------------------------------------------------------------------

    private JsonArray array(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static String text(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        JsonElement value = object.get(key);
        return value.isJsonPrimitive() ? value.getAsString() : new Gson().toJson(value);
    }

    private static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject failure(String message) {
        return status(410, message);
    }
}
