/*
 * Stand-in for the event platform API that the app calls: the directory service (activation codes,
 * accounts, invitations, legal documents) and the event nodes (session, bootstrap, nav documents,
 * app scripts with feed posts and comments, live stream polls and questions, attendance check-in,
 * push tokens, files and PDFs, content updates over web sockets). It keeps its data in memory,
 * starting from data.json, and changes it as the requests ask. Sign-in through outside providers
 * (single sign-on, third-party login) is a plain page, not a real provider.
 */
package com.prirero.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.stubs.HttpStub.Request;
import com.prirero.stubs.HttpStub.Response;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

public final class EventServer implements Closeable {

    static final ObjectMapper JSON = new ObjectMapper();

    /** A failed request: its status and the error text sent as {"error", "error_code"}. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    private record Client(String eid, String pid, HttpStub.WebSocket socket, Set<String> signalTypes) {
    }

    private final ObjectNode data;
    private final HttpStub http;
    /** auth_key of an activation to its event and person. */
    private final Map<String, String[]> activations = new HashMap<>();
    /** Invitation, e-mail PIN and password-reset tokens to the e-mail address they belong to. */
    private final Map<String, String> invitationTokens = new HashMap<>();
    private final Map<String, String[]> pinTokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, Response> media = new ConcurrentHashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    private EventServer(int port, InputStream data) throws IOException {
        this.data = (ObjectNode) JSON.readTree(data);
        this.http = new HttpStub(port, this::handle, this::upgrade);
    }

    /** Starts on 127.0.0.1 at port (0 picks a free one) with the starting data read from data. */
    public static EventServer start(int port, InputStream data) throws IOException {
        return new EventServer(port, data);
    }

    /** Starts with the data.json that ships beside the server. */
    public static EventServer start(int port) throws IOException {
        try (InputStream in = EventServer.class.getResourceAsStream("/data.json")) {
            return start(port, in);
        }
    }

    public int port() {
        return http.port();
    }

    /** The address to give the app as its server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    @Override
    public void close() throws IOException {
        http.close();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = Integer.getInteger("stub.port", 8089);
        String file = System.getProperty("stub.data");
        EventServer server = file == null ? start(port) : start(port, new FileInputStream(file));
        System.out.println("Event platform stand-in listening on " + server.baseUrl() + "/api/v1/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- requests

    private Response handle(Request request) {
        Response response;
        try {
            synchronized (this) {
                response = route(request);
            }
        } catch (Failure failure) {
            response = json(failure.status, Map.of("error", failure.getMessage(), "error_code", failure.status));
        }
        // The tag is compared to the whole If-None-Match header as one string, so a header that
        // lists several tags, marks the tag weak (W/"..."), or sends * never gets a 304 here.
        // Under HTTP, any matching tag in the list, or *, does get a 304.
        if (response.status() == 200 && "GET".equals(request.method())) {
            String tag = "\"" + Integer.toHexString(Arrays.hashCode(response.body())) + "\"";
            if (tag.equals(request.header("if-none-match"))) return new Response(304, null, new byte[0], Map.of("ETag", tag));
            Map<String, String> headers = new LinkedHashMap<>(response.headers());
            headers.put("ETag", tag);
            response = new Response(200, response.type(), response.body(), headers);
        }
        return response;
    }

    private static List<String> segments(Request request) {
        List<String> segments = new ArrayList<>();
        for (String part : request.path().split("/")) {
            if (!part.isEmpty()) segments.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
        }
        if (segments.size() < 2 || !segments.get(0).equals("api") || !segments.get(1).equals("v1")) {
            throw new Failure(404, "not_found");
        }
        return segments.subList(2, segments.size());
    }

    private Response route(Request r) {
        List<String> s = segments(r);
        String head = s.isEmpty() ? "" : s.get(0);
        String base = "http://" + (r.header("host") != null ? r.header("host") : "127.0.0.1:" + port());
        return switch (head) {
            case "info" -> json(200, Map.of("time", System.currentTimeMillis(), "platform", "stub"));
            case "codes" -> json(200, nodeInfo(at(s, 1), base));
            case "activation" -> "email".equals(at(s, 1)) ? emailActivation(body(r)) : json(200, activationInfo(r.query().get("app_id"), base));
            case "public-app" -> json(200, Map.of("code", data.path("public_code").asText()));
            case "account" -> account(r, s);
            case "tokens" -> tokens(r, at(s, 2));
            case "invitations" -> json(200, Map.of("account", token(r), "invitations", invitations(token(r))));
            case "outbox" -> json(200, mails(r.query().get("to")));
            case "legal" -> legal(r, s, base);
            case "app-lock" -> {
                mail(text(body(r), "email"), "App lock reset", "Reset code for device " + at(s, 1) + ": " + pin());
                yield json(200, Map.of("ok", true));
            }
            case "sso", "tpl" -> outsideSignIn(r, s);
            case "eid" -> eventRoute(r, event(at(s, 1)), s.subList(Math.min(2, s.size()), s.size()), base);
            default -> throw new Failure(404, "not_found");
        };
    }

    // ---------------------------------------------------------------- directory: codes and activation

    /** Finds the event that an activation code belongs to: its own code or one of its people's. */
    private Map<String, Object> nodeInfo(String code, String base) {
        String wanted = normalizeCode(code);
        for (JsonNode event : data.path("events")) {
            boolean match = wanted.equals(normalizeCode(event.path("code").asText()));
            for (JsonNode person : event.path("people")) match |= wanted.equals(normalizeCode(person.path("code").asText()));
            if (match && !wanted.isEmpty()) {
                return Map.of("nodeUrl", base, "eventId", event.path("eid").asText(), "appManifest", event.path("app_manifest"));
            }
        }
        throw new Failure(404, "unknown_code");
    }

    private static String normalizeCode(String code) {
        return code == null ? "" : code.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
    }

    /**
     * Activates a person in an event: by their own code, by the event's code plus a person field
     * (with the password that was set for them), by an invitation token, or as a new guest of a
     * public event. Answers the event as the app stores it.
     */
    private Response activate(Request r, ObjectNode event, String base) {
        ObjectNode body = body(r);
        String code = normalizeCode(text(body, "code"));
        ObjectNode person = null;
        for (JsonNode candidate : event.withArray("people")) {
            if (!code.isEmpty() && code.equals(normalizeCode(candidate.path("code").asText()))) person = (ObjectNode) candidate;
        }
        String invited = invitationTokens.get(text(body, "invitationToken"));
        if (person == null && invited != null) person = personByEmail(event, invited);
        if (person == null && !code.isEmpty() && code.equals(normalizeCode(event.path("code").asText()))) {
            String field = text(body, "pax_field");
            if (!field.isEmpty()) {
                for (JsonNode candidate : event.withArray("people")) {
                    if (candidate.path(field).asText().equalsIgnoreCase(text(body, "pax_value"))) person = (ObjectNode) candidate;
                }
                if (person == null) throw new Failure(404, "unknown_participant");
                String password = person.path("password").asText();
                if (!password.isEmpty() && !password.equals(text(body, "password"))) throw new Failure(401, "wrong_password");
            } else if (event.path("public").asBoolean()) {
                person = event.withArray("people").addObject();
                person.put("_id", "guest-" + event.withArray("people").size()).put("fname", "Guest");
            }
        }
        if (person == null) throw new Failure(403, "invalid_code");
        String authKey = UUID.randomUUID().toString().replace("-", "");
        String eid = event.path("eid").asText();
        String pid = person.path("_id").asText();
        activations.put(authKey, new String[] {eid, pid});
        ObjectNode answer = JSON.createObjectNode();
        answer.put("eid", eid).put("pid", pid).put("auth_key", authKey)
                .put("activation_uuid", UUID.randomUUID().toString()).put("nodeUrl", base)
                .put("imgUrl", base + "/api/v1/eid/" + eid + "/event-icon")
                .put("anonymized_pid", Integer.toHexString((eid + pid).hashCode()))
                .put("timeZoneName", event.path("session").path("timezone").asText());
        answer.set("user", publicPerson(person));
        answer.set("languages", event.path("session").path("languages"));
        answer.set("description", event.path("session").path("description"));
        answer.set("manifest", event.path("app_manifest"));
        return json(200, answer);
    }

    /**
     * The activation info, with the sign-in pages' endpoints on this server, as the browser opens them whole. An app
     * id (the universal app's organisation) must be one of data's app_ids.
     */
    private JsonNode activationInfo(String appId, String base) {
        if (appId != null) {
            boolean known = false;
            for (JsonNode id : data.path("app_ids")) known |= id.asText().equals(appId);
            if (!known) throw new Failure(404, "unknown_app");
        }
        JsonNode info = data.path("activation_info").deepCopy();
        for (JsonNode page : info.path("pages")) {
            if (page.path("endpoint").asText().startsWith("sso/")) ((ObjectNode) page).put("endpoint", base + "/api/v1/" + page.path("endpoint").asText());
        }
        return info;
    }

    /** Sends a PIN to every address that has a person in an event; the PIN buys an invitation token. */
    private Response emailActivation(ObjectNode body) {
        String email = text(body, "email");
        if (invitations(email).isEmpty()) throw new Failure(404, "unknown_email");
        String temporary = UUID.randomUUID().toString();
        String pin = pin();
        pinTokens.put(temporary, new String[] {email, pin});
        mail(email, "Your activation PIN", "PIN: " + pin);
        return json(200, Map.of("status", "pin_sent", "token", temporary, "create_account", account(email) == null));
    }

    private Response tokens(Request r, String action) {
        ObjectNode body = body(r);
        if ("validate".equals(action)) {
            String[] pending = pinTokens.get(text(body, "token"));
            if (pending == null || !pending[1].equals(text(body, "code"))) throw new Failure(400, "invalid_pin");
            pinTokens.remove(text(body, "token"));
            return json(200, Map.of("token", newInvitationToken(pending[0])));
        }
        if ("revoke".equals(action)) {
            if (invitationTokens.remove(text(body, "token")) == null) throw new Failure(404, "unknown_token");
            return json(200, Map.of());
        }
        throw new Failure(404, "not_found");
    }

    private String newInvitationToken(String email) {
        String token = UUID.randomUUID().toString();
        invitationTokens.put(token, email);
        return token;
    }

    private String token(Request r) {
        String token = r.header("invitationtoken") != null ? r.header("invitationtoken") : r.query().getOrDefault("token", text(body(r), "token"));
        String email = invitationTokens.get(token);
        if (email == null) throw new Failure(401, "unknown_token");
        return email;
    }

    /** The events in which a person has this e-mail address. */
    private List<Map<String, Object>> invitations(String email) {
        List<Map<String, Object>> invitations = new ArrayList<>();
        for (JsonNode event : data.path("events")) {
            ObjectNode person = personByEmail((ObjectNode) event, email);
            if (person != null) {
                invitations.add(Map.of("eid", event.path("eid").asText(), "pid", person.path("_id").asText(),
                        "actcode", person.path("code").asText(), "title", event.path("session").path("description").path("title").asText()));
            }
        }
        return invitations;
    }

    private static ObjectNode personByEmail(ObjectNode event, String email) {
        for (JsonNode person : event.withArray("people")) {
            if (email != null && !email.isEmpty() && email.equalsIgnoreCase(person.path("email").asText())) return (ObjectNode) person;
        }
        return null;
    }

    // ---------------------------------------------------------------- directory: accounts

    private Response account(Request r, List<String> s) {
        ObjectNode body = body(r);
        String action = String.join("/", s.subList(1, s.size()));
        String email = "exists".equals(action) ? r.query().getOrDefault("email", "") : text(body, "email");
        ObjectNode account = account(email);
        switch (action) {
            case "exists":
                return json(200, Map.of("exists", account != null));
            case "signup":
                if (account != null || email.isEmpty()) return json(200, Map.of("ok", false));
                data.withArray("accounts").addObject().put("email", email).put("password", text(body, "password"))
                        .put("branding", text(body, "branding"));
                return json(200, Map.of("ok", true));
            case "signin":
                if (account == null || !account.path("password").asText().equals(text(body, "password"))) {
                    throw new Failure(401, "invalid_credentials");
                }
                return json(200, Map.of("token", newInvitationToken(email)));
            case "password/reset":
                if (account == null) return json(200, Map.of("ok", false));
                String token = UUID.randomUUID().toString();
                resetTokens.put(token, email);
                mail(email, "Password reset", "Reset token: " + token);
                return json(200, Map.of("ok", true));
            case "password/change":
                String owner = resetTokens.remove(text(body, "token"));
                if (owner == null) return json(400, Map.of("ok", false, "error", "invalid_token"));
                account(owner).put("password", text(body, "newPassword"));
                return json(200, Map.of("ok", true));
            case "password/check":
                return json(200, Map.of("score", strength(text(body, "password"))));
            default:
                throw new Failure(404, "not_found");
        }
    }

    private ObjectNode account(String email) {
        for (JsonNode account : data.withArray("accounts")) {
            if (account.path("email").asText().equalsIgnoreCase(email)) return (ObjectNode) account;
        }
        return null;
    }

    /** 0 for short passwords, then one point per kind of character beyond the first. */
    static int strength(String password) {
        if (password.length() < 8) return 0;
        int kinds = 0;
        for (String kind : new String[] {".*[a-z].*", ".*[A-Z].*", ".*[0-9].*", ".*[^A-Za-z0-9].*"}) {
            if (password.matches(kind)) kinds++;
        }
        return Math.max(1, kinds - 1 + (password.length() >= 12 ? 1 : 0));
    }

    private void mail(String to, String subject, String text) {
        System.out.println("[stub mail] to " + to + ": " + subject + " - " + text);
        data.withArray("outbox").addObject().put("to", to).put("subject", subject).put("text", text);
    }

    private ArrayNode mails(String to) {
        ArrayNode mails = JSON.createArrayNode();
        for (JsonNode mail : data.withArray("outbox")) if (mail.path("to").asText().equalsIgnoreCase(to)) mails.add(mail);
        return mails;
    }

    private static String pin() {
        return String.format("%06d", (int) (Math.random() * 1_000_000));
    }

    // ---------------------------------------------------------------- directory: legal documents

    private Response legal(Request r, List<String> s, String base) {
        String brand = at(s, 2);
        JsonNode legal = data.path("legal").path(brand);
        // An event's requirements come with its code, whatever brand asks.
        if (legal.isMissingNode() && !("requirements".equals(at(s, 1)) && s.size() > 3)) throw new Failure(404, "unknown_brand");
        if ("requirements".equals(at(s, 1))) {
            JsonNode list = legal.path("requirements");
            if (s.size() > 3) {
                String eid = nodeInfo(s.get(3), base).get("eventId").toString();
                list = event(eid).path("legal_requirements");
            }
            if (list.isEmpty()) throw new Failure(404, "no_requirements");
            return json(200, Map.of("legal_requirements", list));
        }
        String action = at(s, 3);
        JsonNode pages = legal.path("pages");
        if ("cache-all".equals(action)) {
            ObjectNode answer = JSON.createObjectNode();
            pages.fieldNames().forEachRemaining(page -> answer.withObjectProperty("html")
                    .set(base + "/api/v1/legal/documents/" + brand + "/" + page, pages.path(page)));
            pages.elements().next().fieldNames().forEachRemaining(language -> answer.withObjectProperty("pdf")
                    .put(language, base + "/api/v1/legal/documents/" + brand + "/pdf?lang=" + language));
            return json(200, answer);
        }
        if ("event-list".equals(action)) {
            return json(200, Map.of("url", base + "/api/v1/legal/documents/" + brand + "/" + legal.path("event_list_page").asText()));
        }
        String language = r.query().getOrDefault("lang", "en");
        if ("pdf".equals(action)) {
            List<String> lines = new ArrayList<>();
            pages.forEach(page -> lines.add(page.path(language).asText().replaceAll("<[^>]+>", " ").trim()));
            return new Response(200, "application/pdf", pdf(lines), Map.of());
        }
        JsonNode page = pages.path(action);
        if (page.isMissingNode()) throw new Failure(404, "unknown_document");
        String html = page.has(language) ? page.path(language).asText() : page.elements().next().asText();
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    // ---------------------------------------------------------------- outside sign-in (plain stand-in)

    /**
     * Single sign-on and third-party login stand-in: a page that asks for an e-mail address and
     * sends the browser back to redirect_uri with an invitation token; third-party login posts
     * the address and gets the token and account name back.
     */
    private Response outsideSignIn(Request r, List<String> s) {
        String email = r.query().getOrDefault("email", text(body(r), "email"));
        if (email.isEmpty()) {
            String page = "<html><body><h1>Sign-in stand-in (" + at(s, 1) + ")</h1><form method='get'>"
                    + "<input type='hidden' name='redirect_uri' value='" + r.query().getOrDefault("redirect_uri", "") + "'>"
                    + "<input name='email'><button>Sign in</button></form></body></html>";
            return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), Map.of());
        }
        if (invitations(email).isEmpty()) throw new Failure(403, "unknown_email");
        String token = newInvitationToken(email);
        String redirect = r.query().getOrDefault("redirect_uri", "");
        if (s.get(0).equals("sso") && !redirect.isEmpty()) {
            return new Response(302, null, new byte[0], Map.of("Location", redirect + (redirect.contains("?") ? "&" : "?") + "token=" + token));
        }
        return json(200, Map.of("token", token, "account_name", email, "invitations", invitations(email)));
    }

    // ---------------------------------------------------------------- event node

    private ObjectNode event(String eid) {
        for (JsonNode event : data.withArray("events")) if (event.path("eid").asText().equals(eid)) return (ObjectNode) event;
        throw new Failure(404, "unknown_event");
    }

    private ObjectNode person(Request r, ObjectNode event) {
        String key = r.header("x-auth-key") != null ? r.header("x-auth-key") : r.header("x-auth-token");
        String[] activation = key == null ? null : activations.get(key);
        if (activation == null || !activation[0].equals(event.path("eid").asText())) throw new Failure(401, "not_activated");
        for (JsonNode person : event.withArray("people")) if (person.path("_id").asText().equals(activation[1])) return (ObjectNode) person;
        throw new Failure(401, "not_activated");
    }

    private Response eventRoute(Request r, ObjectNode event, List<String> s, String base) {
        String eid = event.path("eid").asText();
        String head = at(s, 0);
        switch (head) {
            case "activate":
                return activate(r, event, base);
            case "renew-session":
                person(r, event);
                return json(200, Map.of("ok", true));
            case "session", "bootstrap", "i18n":
                JsonNode part = head.equals("i18n") ? event.path("bootstrap").path("i18n") : event.path(head);
                // The session comes with the user it is for, as the app's session loader reads it.
                if (head.equals("session") && !r.method().equals("PUT")) return json(200, Map.of("event", part, "user", person(r, event)));
                if (!r.method().equals("PUT")) return json(200, part);
                person(r, event);
                if (head.equals("i18n")) event.withObjectProperty("bootstrap").set("i18n", body(r));
                else event.set(head, body(r));
                contentChanged(event, head.equals("bootstrap") ? null : head, head.equals("bootstrap") ? null : head + "/update", head);
                return json(200, Map.of("ok", true));
            case "nav-spotman":
                return json(200, doc(event, "nav_spotman"));
            case "content-changes":
                return json(200, event.withObjectProperty("content_uuids"));
            case "docs":
                return docs(r, event, s);
            case "event-icon":
                return new Response(200, "image/png", png(event.path("icon_color").asText("#1E88E5")), Map.of());
            case "files", "attachments":
                return file(event, String.join("/", s.subList(1, s.size())));
            case "media":
                Response stored = media.get(eid + "/" + at(s, 1));
                if (stored == null) throw new Failure(404, "unknown_media");
                return stored;
            case "signed-assets":
                JsonNode asset = event.path("files").path(at(s, 1));
                if (asset.isMissingNode()) throw new Failure(404, "unknown_asset");
                return json(200, Map.of("_id", at(s, 1), "url", base + "/api/v1/eid/" + eid + "/files/" + at(s, 1),
                        "expires", System.currentTimeMillis() / 1000 + 3600));
            case "appscripts", "ds":
                ObjectNode body = r.body().length == 0 ? JSON.valueToTree(r.query()) : body(r);
                JsonNode params = body.has("params") ? body.path("params") : body;
                String path = String.join("/", s.subList(1, s.size()));
                ObjectNode person = person(r, event);
                // The open-document action answers the screen to open as its event.
                if (path.equals("actions/open-document")) return json(200, Map.of("result", Map.of(), "events", List.of(openDocument(event, params))));
                JsonNode result = script(path, event, person, params, base);
                return json(200, head.equals("ds") ? Map.of("response", result) : Map.of("result", result, "events", List.of()));
            case "push":
                return push(r, event, s);
            case "notifications":
                return inAppNotification(r, event);
            case "targeting":
                return json(200, Map.of("targeted", targeted(person(r, event), body(r))));
            case "live-stream":
                return LiveStreams.route(this, r, event, person(r, event), s);
            case "log":
                if (at(s, 1).equals("live-stream")) return LiveStreams.reactions(this, r, liveStream(event, at(s, 2)));
                event.withArray("log").add(body(r).put("pid", person(r, event).path("_id").asText()));
                return json(200, Map.of("ok", true));
            case "people":
                return at(s, 1).equals("filters") ? peopleFilters(r, event) : people(r, event);
            case "annotations":
                return annotations(r, event, person(r, event), at(s, 1));
            case "session-check-in":
                return checkIn(r, event, s);
            case "ws":
                person(r, event);
                throw new Failure(400, "websocket_upgrade_required");
            default:
                throw new Failure(404, "not_found");
        }
    }

    private Response docs(Request r, ObjectNode event, List<String> s) {
        if (s.size() == 1) {
            ArrayNode rows = JSON.createArrayNode();
            event.withArray("docs").forEach(doc -> rows.addObject().put("id", doc.path("_id").asText()).set("doc", doc));
            return json(200, Map.of("total_rows", rows.size(), "rows", rows));
        }
        String id = s.get(1);
        if (s.size() > 2) return attachment(r, event, id, String.join("/", s.subList(2, s.size())));
        if (!r.method().equals("PUT")) return json(200, doc(event, id));
        // A PUT replaces a document of the same id whatever _rev the body carries, or if it
        // carries none. CouchDB instead answers 409 conflict when an existing document is updated
        // without its current _rev.
        person(r, event);
        ObjectNode doc = body(r).put("_id", id);
        ArrayNode docs = event.withArray("docs");
        int rev = 0;
        for (int i = docs.size() - 1; i >= 0; i--) {
            if (docs.get(i).path("_id").asText().equals(id)) rev = docs.remove(i).path("_rev").asInt();
        }
        // Revisions are plain counters ("1", "2", ...). CouchDB revisions have the form N-<hash>.
        doc.put("_rev", String.valueOf(rev + 1));
        docs.add(doc);
        contentChanged(event, "nav_spotman", "nav/update", id);
        return json(200, Map.of("ok", true, "id", id, "rev", doc.path("_rev").asText()));
    }

    /**
     * A document's attachment, CouchDB style: PUT {@code docs/<id>/<name>?rev=<the doc's rev>} keeps the body as the
     * event's file {@code <id>/<name>} and gives the doc a new rev; GET gives the file back.
     */
    private Response attachment(Request r, ObjectNode event, String id, String name) {
        if (!r.method().equals("PUT")) return file(event, id + "/" + name);
        person(r, event);
        ObjectNode doc = doc(event, id);
        if (!doc.path("_rev").asText().equals(r.query().get("rev"))) throw new Failure(409, "conflict");
        String type = r.header("content-type") == null ? "application/octet-stream" : r.header("content-type");
        event.withObjectProperty("files").putObject(id + "/" + name).put("type", type).put("base64", Base64.getEncoder().encodeToString(r.body()));
        doc.withObjectProperty("_attachments").putObject(name).put("content_type", type).put("length", r.body().length).put("stub", true);
        doc.put("_rev", String.valueOf(doc.path("_rev").asInt() + 1));
        contentChanged(event, "nav_spotman", "nav/update", id);
        return json(201, Map.of("ok", true, "id", id, "rev", doc.path("_rev").asText()));
    }

    /** An event's file: a PNG for an entry with a colour, the bytes of one with a type, else a PDF of its title and lines. */
    private static Response file(ObjectNode event, String path) {
        JsonNode file = event.path("files").path(path);
        if (file.isMissingNode()) throw new Failure(404, "unknown_file");
        if (file.has("color")) return new Response(200, "image/png", png(file.path("color").asText()), Map.of());
        if (file.has("base64")) return new Response(200, file.path("type").asText(), Base64.getDecoder().decode(file.path("base64").asText()), Map.of());
        List<String> lines = new ArrayList<>(List.of(file.path("title").asText()));
        file.path("lines").forEach(line -> lines.add(line.asText()));
        return new Response(200, "application/pdf", pdf(lines), Map.of());
    }

    private ObjectNode doc(ObjectNode event, String id) {
        for (JsonNode doc : event.withArray("docs")) if (doc.path("_id").asText().equals(id)) return (ObjectNode) doc;
        for (JsonNode person : event.withArray("people")) if (person.path("_id").asText().equals(id)) return publicPerson(person);
        throw new Failure(404, "unknown_doc");
    }

    /** A page of the event's people, as the paged list screens read it: search, field filters, bookmark. */
    private Response people(Request r, ObjectNode event) {
        person(r, event);
        Map<String, String> query = new LinkedHashMap<>(r.query());
        int from = bookmark(query);
        String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        query.keySet().removeAll(List.of("bookmark", "search"));
        ArrayNode documents = JSON.createArrayNode();
        ArrayNode people = event.withArray("people");
        int next = from;
        for (; next < people.size() && documents.size() < 20; next++) {
            JsonNode other = people.get(next);
            boolean match = (other.path("fname").asText() + " " + other.path("lname").asText()).toLowerCase(Locale.ROOT).contains(search);
            for (Map.Entry<String, String> filter : query.entrySet()) {
                match &= Arrays.asList(filter.getValue().split(",")).contains(other.path(filter.getKey()).asText());
            }
            if (match) documents.add(publicPerson(other));
        }
        return json(200, Map.of("documents", documents, "bookmark", next < people.size() ? String.valueOf(next) : ""));
    }

    /**
     * The values of each asked field ({"filters": [field, ...]}) among the event's people, as a paged list's filter groups
     * (the app's filters controller sends no event headers).
     */
    private Response peopleFilters(Request r, ObjectNode event) {
        ObjectNode groups = JSON.createObjectNode();
        for (JsonNode field : body(r).path("filters")) {
            ArrayNode values = groups.putArray(field.asText());
            for (JsonNode other : event.withArray("people")) {
                String value = other.path(field.asText()).asText();
                if (!value.isEmpty() && !contains(values, value)) values.add(value);
            }
        }
        return json(200, groups);
    }

    /**
     * The actions/open-document script: the event's nav document named by "id", "_id" or "fp_ext_id", opened, or
     * presented when the source is the menu or home.
     */
    private static ObjectNode openDocument(ObjectNode event, JsonNode params) {
        String id = text(params, "id").isEmpty() ? text(params, "_id") : text(params, "id");
        String external = text(params, "fp_ext_id");
        ObjectNode doc = null;
        for (JsonNode candidate : event.withArray("docs")) {
            if (!id.isEmpty() ? candidate.path("_id").asText().equals(id) : !external.isEmpty() && candidate.path("fp_ext_id").asText().equals(external)) {
                doc = (ObjectNode) candidate;
            }
        }
        if (doc == null) throw new Failure(404, "unknown_doc");
        String method = List.of("spotman", "home").contains(text(params, "source")) ? "presentNav" : "openNav";
        ObjectNode open = JSON.createObjectNode().put("method", method);
        open.putObject("params").put("_id", doc.path("_id").asText()).put("_parent_nav_id", text(params, "_nav_id"));
        return open;
    }

    /** GET reads the person's annotations of a document; POST keeps the "doc" the app sends. */
    private Response annotations(Request r, ObjectNode event, ObjectNode person, String docId) {
        ObjectNode mine = event.withObjectProperty("annotations").withObjectProperty(person.path("_id").asText());
        if (r.method().equals("POST")) {
            String status = mine.has(docId) ? "updated" : "created";
            mine.set(docId, body(r).path("doc"));
            return json(200, Map.of("document_status", status, "_id", docId));
        }
        if (!mine.has(docId)) throw new Failure(404, "no_annotations");
        return json(200, mine.path(docId));
    }

    /** Gives the changed part a new content UUID and signals it to the event's web sockets. */
    void contentChanged(ObjectNode event, String part, String signalType, String id) {
        String uuid = UUID.randomUUID().toString();
        if (part != null) event.withObjectProperty("content_uuids").put(part, uuid);
        if (signalType != null) {
            ObjectNode signal = JSON.createObjectNode().put("type", signalType).put("uuid", uuid).put("id", id);
            signal(event.path("eid").asText(), null, signal);
        }
    }

    static ObjectNode publicPerson(JsonNode person) {
        ObjectNode copy = person.deepCopy();
        copy.remove(List.of("password", "code"));
        return copy;
    }

    private Response push(Request r, ObjectNode event, List<String> s) {
        ObjectNode person = person(r, event);
        ArrayNode tokens = event.withArray("push_tokens");
        if (r.method().equals("POST") && "register".equals(at(s, 1))) {
            ObjectNode body = body(r);
            if (text(body, "token").isEmpty()) throw new Failure(400, "missing_token");
            ObjectNode token = null;
            for (JsonNode known : tokens) {
                if (known.path("device_id").asText().equals(text(body, "device_id")) && known.path("pid").equals(person.path("_id"))) {
                    token = (ObjectNode) known;
                }
            }
            if (token == null) token = tokens.addObject().put("pushTokenId", UUID.randomUUID().toString());
            token.setAll(body);
            token.set("pid", person.path("_id"));
            return json(200, Map.of("pushTokenId", token.path("pushTokenId").asText()));
        }
        for (int i = 0; i < tokens.size(); i++) {
            JsonNode token = tokens.get(i);
            if (token.path("pushTokenId").asText().equals(at(s, 1)) && token.path("pid").equals(person.path("_id"))) {
                if (r.method().equals("DELETE")) tokens.remove(i);
                return json(200, r.method().equals("DELETE") ? Map.of("ok", true) : token);
            }
        }
        throw new Failure(404, "unknown_push_token");
    }

    /** Keeps a notification and shows it at once to the addressed person's open web sockets. */
    private Response inAppNotification(Request r, ObjectNode event) {
        person(r, event);
        ObjectNode notification = body(r);
        event.withArray("notifications").add(notification);
        String pid = text(notification, "pid");
        ObjectNode signal = notification.deepCopy().put("type", "notifications/showInAppNotification/" + pid);
        signal(event.path("eid").asText(), null, signal);
        return json(200, Map.of("ok", true));
    }

    /** True when no target is given or one target's fields all match, and no exception names the person. */
    static boolean targeted(JsonNode person, JsonNode body) {
        for (JsonNode exception : body.path("exceptions")) {
            if (exception.asText().equals(person.path("_id").asText()) || matches(person, exception)) return false;
        }
        if (body.path("targets").isEmpty()) return true;
        for (JsonNode target : body.path("targets")) if (matches(person, target)) return true;
        return false;
    }

    private static boolean matches(JsonNode person, JsonNode target) {
        if (!target.isObject() || target.isEmpty()) return false;
        for (Map.Entry<String, JsonNode> field : (Iterable<Map.Entry<String, JsonNode>>) target::fields) {
            JsonNode value = person.path(field.getKey());
            boolean any = false;
            for (JsonNode wanted : field.getValue().isArray() ? field.getValue() : JSON.createArrayNode().add(field.getValue())) {
                any |= value.isArray() ? contains(value, wanted.asText()) : value.asText().equals(wanted.asText());
            }
            if (!any) return false;
        }
        return true;
    }

    static boolean contains(JsonNode array, String value) {
        for (JsonNode item : array) if (item.asText().equals(value)) return true;
        return false;
    }

    // ---------------------------------------------------------------- app scripts: feed, notifications, people

    /** Runs a server-side app script by its path on the params that the app sent. */
    private JsonNode script(String path, ObjectNode event, ObjectNode person, JsonNode params, String base) {
        ArrayNode posts = event.withArray("posts");
        switch (path) {
            case "feed/list-posts": {
                ArrayNode list = JSON.createArrayNode();
                for (int i = posts.size() - 1; i >= 0; i--) list.add(posts.get(i));
                return list;
            }
            case "feed-ui/create-post": {
                if (text(params, "text").isBlank() && params.path("_media").isEmpty()) throw new Failure(400, "empty_post");
                ObjectNode post = entry("block_feed_topic", person, params);
                post.set("media", params.path("_media").isMissingNode() ? JSON.createArrayNode() : params.path("_media"));
                post.putArray("comments");
                post.putObject("reactions");
                posts.add(post);
                contentChanged(event, "feed-post", null, post.path("_id").asText());
                return post;
            }
            case "feed/add-comment": {
                ObjectNode comment = entry("block_feed_comment", person, params);
                if (text(params, "text").isBlank()) throw new Failure(400, "empty_comment");
                post(posts, text(params, "post_id")).withArray("comments").add(comment);
                contentChanged(event, "feed-post", null, text(params, "post_id"));
                return comment;
            }
            case "feed/list-comments":
                return post(posts, text(params, "post_id")).path("comments");
            case "feed/react": {
                ObjectNode post = post(posts, text(params, "post_id"));
                ArrayNode who = post.withObjectProperty("reactions").withArray(text(params, "reaction").isEmpty() ? "like" : text(params, "reaction"));
                String pid = person.path("_id").asText();
                for (int i = 0; i < who.size(); i++) if (who.get(i).asText().equals(pid)) {
                    who.remove(i);
                    return post;
                }
                who.add(pid);
                return post;
            }
            case "agenda/list": {
                ArrayNode rows = JSON.createArrayNode();
                for (JsonNode row : event.withArray("agenda")) {
                    ObjectNode copy = rows.addObject().setAll((ObjectNode) row);
                    for (JsonNode session : event.withArray("checkin_sessions")) {
                        if (session.path("_id").equals(row.path("session_id"))) {
                            copy.put("registered", contains(session.path("registered"), person.path("_id").asText()));
                        }
                    }
                }
                return rows;
            }
            case "notifications/get-all-notifications": {
                ArrayNode list = JSON.createArrayNode();
                for (JsonNode notification : event.withArray("notifications")) {
                    String pid = notification.path("pid").asText();
                    if (pid.isEmpty() || pid.equals(person.path("_id").asText())) list.add(notification);
                }
                return list;
            }
            case "chats/participants_search": {
                String search = text(params, "searchTerm").toLowerCase(Locale.ROOT);
                ArrayNode found = JSON.createArrayNode();
                for (JsonNode other : event.withArray("people")) {
                    String name = (other.path("fname").asText() + " " + other.path("lname").asText()).toLowerCase(Locale.ROOT);
                    if (name.contains(search)) found.add(publicPerson(other));
                }
                return found;
            }
            case "chats/rename":
                return doc(event, text(params, "conversation_id")).put("chat_name", text(params, "chat_name"));
            case "notes/save":
                return keep(event, "note", person, params.path("note"));
            case "chats/send-message":
                return keep(event, "message", person, params.path("message"));
            case "meetings/create":
                return keep(event, "meeting", person, params);
            case "meetings/delete": {
                removeDocs(event, params.path("meetingId"));
                return JSON.createObjectNode().put("deleted", text(params, "meetingId"));
            }
            default:
                throw new Failure(404, "unknown_script " + path);
        }
    }

    private static ObjectNode entry(String type, ObjectNode person, JsonNode params) {
        return JSON.createObjectNode().put("_id", UUID.randomUUID().toString()).put("type", type)
                .put("pid", person.path("_id").asText())
                .put("author", (person.path("fname").asText() + " " + person.path("lname").asText()).trim())
                .put("text", text(params, "text")).put("created", System.currentTimeMillis() / 1000);
    }

    /** Keeps a note, message or meeting that a script saves as one of the event's documents, by its own id or a new one. */
    private static ObjectNode keep(ObjectNode event, String type, ObjectNode person, JsonNode saved) {
        ObjectNode doc = saved.isObject() ? ((ObjectNode) saved).deepCopy() : JSON.createObjectNode();
        if (doc.path("_id").asText().isEmpty()) doc.put("_id", UUID.randomUUID().toString());
        doc.put("type", type).put("pid", person.path("_id").asText());
        removeDocs(event, doc.path("_id"));
        event.withArray("docs").add(doc);
        return doc;
    }

    /** Removes the event's documents of the given id. */
    private static void removeDocs(ObjectNode event, JsonNode id) {
        ArrayNode docs = event.withArray("docs");
        for (int i = docs.size() - 1; i >= 0; i--) if (docs.get(i).path("_id").equals(id)) docs.remove(i);
    }

    private static ObjectNode post(ArrayNode posts, String id) {
        for (JsonNode post : posts) if (post.path("_id").asText().equals(id)) return (ObjectNode) post;
        throw new Failure(404, "unknown_post");
    }

    // ---------------------------------------------------------------- attendance check-in

    /** The attendance scanner's calls, which the app's ParticipantsService and SessionsService send without the event's headers. */
    private Response checkIn(Request r, ObjectNode event, List<String> s) {
        switch (at(s, 1)) {
            case "participants": {
                int from = bookmark(r.query());
                int limit = Integer.parseInt(r.query().getOrDefault("limit", "1000"));
                long since = Long.parseLong(r.query().getOrDefault("since", "0"));
                ArrayNode docs = JSON.createArrayNode();
                ArrayNode people = event.withArray("people");
                int next = from;
                for (; next < people.size() && docs.size() < limit; next++) {
                    if (people.get(next).path("updated").asLong() >= since) docs.add(publicPerson(people.get(next)));
                }
                return json(200, Map.of("docs", docs, "bookmark", next < people.size() ? String.valueOf(next) : ""));
            }
            case "status":
                return json(200, checkInSession(event, at(s, 2)));
            case "online": {
                ObjectNode body = body(r);
                ObjectNode session = checkInSession(event, text(body, "session_id"));
                String pid = text(body, "user_id");
                boolean known = false;
                for (JsonNode person : event.withArray("people")) known |= person.path("_id").asText().equals(pid);
                if (!known) throw new Failure(404, "unknown_participant");
                boolean walkIn = body.path("walkin").asBoolean();
                if (!walkIn && !session.path("registered").isEmpty() && !contains(session.path("registered"), pid)) {
                    throw new Failure(403, "not_registered");
                }
                int capacity = session.path("reg_conf").path("max_capacity").asInt(Integer.MAX_VALUE);
                if (!contains(session.withArray("checked_in"), pid)) {
                    if (session.withArray("checked_in").size() >= capacity) throw new Failure(409, "session_full");
                    session.withArray("checked_in").add(pid);
                }
                if (walkIn && !contains(session.withArray("walked_in"), pid)) {
                    session.withArray("walked_in").add(pid);
                    session.withArray("registered").add(pid);
                }
                return json(200, Map.of("ok", true, "session", session));
            }
            default:
                throw new Failure(404, "not_found");
        }
    }

    private static ObjectNode checkInSession(ObjectNode event, String id) {
        for (JsonNode session : event.withArray("checkin_sessions")) if (session.path("_id").asText().equals(id)) return (ObjectNode) session;
        throw new Failure(404, "unknown_session");
    }

    ObjectNode liveStream(ObjectNode event, String id) {
        for (JsonNode stream : event.withArray("live_streams")) if (stream.path("_id").asText().equals(id)) return (ObjectNode) stream;
        throw new Failure(404, "unknown_live_stream");
    }

    // ---------------------------------------------------------------- web sockets

    /** Opens the event's signal channel for an activated person: /api/v1/eid/{eid}/ws with x-auth-token. */
    private Consumer<HttpStub.WebSocket> upgrade(Request r) {
        List<String> s;
        ObjectNode person;
        ObjectNode event;
        synchronized (this) {
            try {
                s = segments(r);
                if (s.size() != 3 || !s.get(0).equals("eid") || !s.get(2).equals("ws")) return null;
                event = event(s.get(1));
                person = person(r, event);
            } catch (Failure failure) {
                return null;
            }
        }
        return socket -> {
            Client client = new Client(s.get(1), person.path("_id").asText(), socket, ConcurrentHashMap.newKeySet());
            clients.add(client);
            socket.onClose = () -> clients.remove(client);
            socket.onText = text -> message(client, text);
        };
    }

    /** registerToSignal / unregisterFromSignal take a signalType; sendSignal passes its signal on. */
    private void message(Client client, String text) {
        try {
            JsonNode message = JSON.readTree(text);
            switch (message.path("type").asText()) {
                case "registerToSignal" -> client.signalTypes.add(message.path("signalType").asText());
                case "unregisterFromSignal" -> client.signalTypes.remove(message.path("signalType").asText());
                case "sendSignal" -> {
                    if (message.path("signal").isObject()) signal(client.eid, client, ((ObjectNode) message.path("signal")).put("from", client.pid));
                }
                default -> { }
            }
        } catch (IOException notJson) {
            // heartbeats and other text are not signals
        }
    }

    /** Sends a signal to every socket of the event registered for its type, except the sender's. */
    void signal(String eid, Object sender, ObjectNode signal) {
        String message = JSON.createObjectNode().set("signal", signal).toString();
        for (Client client : clients) {
            if (client != sender && client.eid.equals(eid) && client.signalTypes.contains(signal.path("type").asText())) {
                try {
                    client.socket.send(message);
                } catch (IOException gone) {
                    clients.remove(client);
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static Response json(int status, Object body) {
        try {
            return new Response(status, "application/json", JSON.writeValueAsBytes(body), Map.of());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int bookmark(Map<String, String> query) {
        String bookmark = query.get("bookmark");
        return bookmark == null || bookmark.isEmpty() ? 0 : Integer.parseInt(bookmark);
    }

    static String at(List<String> segments, int index) {
        return index < segments.size() ? segments.get(index) : "";
    }

    static String text(JsonNode node, String field) {
        return node.path(field).isValueNode() ? node.path(field).asText() : "";
    }

    /** The request body as JSON; a multipart body gives its "params" part plus the uploads under "_media". */
    ObjectNode body(Request r) {
        try {
            String type = r.header("content-type") == null ? "" : r.header("content-type");
            if (type.startsWith("multipart/")) return Multipart.read(r, type, this::storeMedia);
            JsonNode body = r.body().length == 0 ? null : JSON.readTree(r.body());
            return body instanceof ObjectNode object ? object : JSON.createObjectNode();
        } catch (IOException e) {
            throw new Failure(400, "bad_json");
        }
    }

    private String storeMedia(Request r, String contentType, byte[] bytes) {
        String eid = segments(r).size() > 1 ? segments(r).get(1) : "";
        String id = UUID.randomUUID().toString();
        media.put(eid + "/" + id, new Response(200, contentType, bytes, Map.of()));
        return "http://" + r.header("host") + "/api/v1/eid/" + eid + "/media/" + id;
    }

    private static byte[] png(String color) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF that shows the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td 20 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[\\\\()]", "\\\\$0").replaceAll("[^\\x20-\\x7e]", "?")).append(") '");
        text.append(" ET");
        String[] objects = {
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 5 0 R>>>>/Contents 4 0 R>>",
            "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
            "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
