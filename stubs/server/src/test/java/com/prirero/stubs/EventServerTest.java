/*
 * Runs end-to-end tests against an EventServer that is started with port 0 before each test and
 * closed after it. The tests talk to it over its base URL through java.net.http. The call helper
 * sends to /api/v1/ plus the given path with a JSON content type and any extra header name-value
 * pairs. It parses the reply as JSON only when the body starts with a brace or bracket and leaves
 * json null otherwise, so status checks work on any body. The activate helper resolves a code to
 * its event id, then posts that code to the activate endpoint to get the auth key that later calls
 * send as X-Auth-Key. The tests expect the server to hold event summit24 with its codes, people p1
 * to p3, session s1, stream keynote and poll poll1.
 */
package com.prirero.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EventServerTest {

    private record Reply(int status, JsonNode json) {
    }

    private final HttpClient client = HttpClient.newHttpClient();
    private EventServer server;

    @Before
    public void start() throws Exception {
        server = EventServer.start(0);
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    private Reply call(String method, String path, String json, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.baseUrl() + "/api/v1/" + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .header("Content-Type", "application/json");
        if (headers.length > 0) request.headers(headers);
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        String body = response.body();
        return new Reply(response.statusCode(), body.startsWith("{") || body.startsWith("[") ? EventServer.JSON.readTree(body) : null);
    }

    private String activate(String code) throws Exception {
        String eid = call("GET", "codes/" + code, null).json().path("eventId").asText();
        return call("POST", "eid/" + eid + "/activate", "{\"code\":\"" + code + "\"}").json().path("auth_key").asText();
    }

    @Test
    public void activationCodeFindsItsEventAndLoginChecksThePassword() throws Exception {
        Reply node = call("GET", "codes/ab12-cd", null);
        assertEquals("summit24", node.json().path("eventId").asText());
        assertEquals(server.baseUrl(), node.json().path("nodeUrl").asText());
        assertEquals(404, call("GET", "codes/NOPE99", null).status());
        assertEquals(403, call("POST", "eid/summit24/activate", "{\"code\":\"NOPE99\"}").status());

        String login = "{\"code\":\"SUMMIT24\",\"pax_field\":\"email\",\"pax_value\":\"ben@example.org\",\"password\":\"%s\"}";
        assertEquals(401, call("POST", "eid/summit24/activate", String.format(login, "wrong")).status());
        JsonNode event = call("POST", "eid/summit24/activate", String.format(login, "Secret#2024")).json();
        assertEquals("p2", event.path("pid").asText());
        assertTrue(event.path("user").path("password").isMissingNode());
        assertEquals(200, call("POST", "eid/summit24/renew-session", "{}", "X-Auth-Key", event.path("auth_key").asText()).status());
        assertEquals(401, call("POST", "eid/summit24/renew-session", "{}", "X-Auth-Key", "stale").status());
    }

    @Test
    public void accountSignInUsesThePasswordSetByReset() throws Exception {
        assertEquals(401, call("POST", "account/signin", "{\"email\":\"ann@example.org\",\"password\":\"guess\"}").status());
        assertTrue(call("POST", "account/password/reset", "{\"email\":\"ann@example.org\"}").json().path("ok").asBoolean());
        String mail = call("GET", "outbox?to=ann@example.org", null).json().get(0).path("text").asText();
        String token = mail.substring(mail.indexOf(": ") + 2);
        assertTrue(call("POST", "account/password/change", "{\"token\":\"" + token + "\",\"newPassword\":\"N3w-pass!\"}").json().path("ok").asBoolean());
        String invitation = call("POST", "account/signin", "{\"email\":\"ann@example.org\",\"password\":\"N3w-pass!\"}").json().path("token").asText();
        JsonNode invitations = call("GET", "invitations", null, "invitationToken", invitation).json().path("invitations");
        assertEquals("summit24", invitations.get(0).path("eid").asText());
    }

    @Test
    public void postsCommentsAndPushTokensAreKept() throws Exception {
        String key = activate("AB12CD");
        JsonNode post = call("POST", "eid/summit24/appscripts/feed-ui/create-post", "{\"params\":{\"text\":\"Hello\"}}", "X-Auth-Key", key)
                .json().path("result");
        call("POST", "eid/summit24/appscripts/feed/add-comment",
                "{\"params\":{\"post_id\":\"" + post.path("_id").asText() + "\",\"text\":\"Nice\"}}", "X-Auth-Key", key);
        JsonNode feed = call("POST", "eid/summit24/appscripts/feed/list-posts", "{}", "X-Auth-Key", key).json().path("result");
        assertEquals("Hello", feed.get(0).path("text").asText());
        assertEquals("Nice", feed.get(0).path("comments").get(0).path("text").asText());
        assertEquals(404, call("POST", "eid/summit24/appscripts/feed/add-comment", "{\"params\":{\"post_id\":\"x\",\"text\":\"?\"}}", "X-Auth-Key", key).status());

        String id = call("POST", "eid/summit24/push/register", "{\"token\":\"fcm-1\",\"device_id\":\"d1\"}", "X-Auth-Key", key)
                .json().path("pushTokenId").asText();
        assertEquals("fcm-1", call("GET", "eid/summit24/push/" + id, null, "X-Auth-Key", key).json().path("token").asText());
        call("DELETE", "eid/summit24/push/" + id, null, "X-Auth-Key", key);
        assertEquals(404, call("GET", "eid/summit24/push/" + id, null, "X-Auth-Key", key).status());
    }

    @Test
    public void checkInPollAnswersAndQuestionsComeBackInTheNextRead() throws Exception {
        String key = activate("STAFF1");
        String checkIn = "{\"user_id\":\"%s\",\"session_id\":\"s1\",\"walkin\":false,\"type\":\"scan\"}";
        assertEquals(200, call("POST", "eid/summit24/session-check-in/online", String.format(checkIn, "p1"), "X-Auth-Key", key).status());
        assertEquals(403, call("POST", "eid/summit24/session-check-in/online", String.format(checkIn, "p3"), "X-Auth-Key", key).status());
        assertEquals("p1", call("GET", "eid/summit24/session-check-in/status/s1", null, "X-Auth-Key", key).json().path("checked_in").get(0).asText());
        JsonNode page = call("GET", "eid/summit24/session-check-in/participants?limit=2", null, "X-Auth-Key", key).json();
        assertEquals("2", page.path("bookmark").asText());
        assertTrue(page.path("docs").get(0).path("code").isMissingNode());

        assertEquals(400, call("POST", "eid/summit24/live-stream/keynote/poll/poll1", "{\"answers\":[\"zz\"]}", "X-Auth-Key", key).status());
        call("POST", "eid/summit24/live-stream/keynote/poll/poll1", "{\"answers\":[\"a2\"]}", "X-Auth-Key", key);
        call("POST", "eid/summit24/live-stream/keynote/questions", "{\"question\":\"When is lunch?\",\"anonymous\":false}", "X-Auth-Key", key);
        JsonNode state = call("GET", "eid/summit24/live-stream/keynote/initial-state", null, "X-Auth-Key", key).json();
        assertEquals(1, state.path("pollState").path("results").path("a2").asInt());
        assertEquals("a2", state.path("pollState").path("userAnswers").get(0).asText());
        assertEquals("When is lunch?", state.path("qna").get(0).path("question").asText());
    }

    @Test
    public void attachmentPutAtTheDocumentsRevIsReadBack() throws Exception {
        String key = activate("AB12CD");
        String rev = call("PUT", "eid/summit24/docs/p1", "{\"caption\":\"Badge\"}", "X-Auth-Key", key).json().path("rev").asText();
        assertEquals(409, call("PUT", "eid/summit24/docs/p1/photo.jpg?rev=0", "jpeg", "X-Auth-Key", key).status());
        assertEquals(201, call("PUT", "eid/summit24/docs/p1/photo.jpg?rev=" + rev, "jpeg", "X-Auth-Key", key).status());
        HttpResponse<String> photo = client.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "/api/v1/eid/summit24/docs/p1/photo.jpg")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals("jpeg", photo.body());
        JsonNode doc = call("GET", "eid/summit24/docs/p1", null).json();
        assertEquals(4, doc.path("_attachments").path("photo.jpg").path("length").asInt());
        assertNotEquals(rev, doc.path("_rev").asText());
    }

    @Test
    public void contentUpdateReachesConnectedWebSockets() throws Exception {
        String key = activate("AB12CD");
        String before = call("GET", "eid/summit24/content-changes", null).json().path("nav_spotman").asText();
        CompletableFuture<String> received = new CompletableFuture<>();
        WebSocket socket = client.newWebSocketBuilder().header("x-auth-token", key)
                .buildAsync(URI.create(server.baseUrl().replace("http", "ws") + "/api/v1/eid/summit24/ws"), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                        received.complete(data.toString());
                        return null;
                    }
                }).get(5, TimeUnit.SECONDS);
        socket.sendText("{\"type\":\"registerToSignal\",\"signalType\":\"nav/update\"}", true).get(5, TimeUnit.SECONDS);
        Thread.sleep(200);
        call("PUT", "eid/summit24/docs/nav_spotman", "{\"type\":\"enum_nav\",\"title\":\"New menu\"}", "X-Auth-Key", key);

        JsonNode signal = EventServer.JSON.readTree(received.get(5, TimeUnit.SECONDS)).path("signal");
        String after = call("GET", "eid/summit24/content-changes", null).json().path("nav_spotman").asText();
        assertEquals("nav/update", signal.path("type").asText());
        assertEquals(after, signal.path("uuid").asText());
        assertNotEquals(before, after);
        assertEquals("New menu", call("GET", "eid/summit24/nav-spotman", null).json().path("title").asText());
    }
}
