/*
 * Stand-in for the event platform's live stream service: streams, viewers, claps, polls and
 * questions with votes, kept per stream in the server's data and signalled to web sockets as
 * liveStream/{id}/interactions, liveStream/{id}/questions and {id}/poll/results/{pollId}.
 */
package com.prirero.stubs;

import static com.prirero.stubs.EventServer.JSON;
import static com.prirero.stubs.EventServer.at;
import static com.prirero.stubs.EventServer.contains;
import static com.prirero.stubs.EventServer.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.stubs.EventServer.Failure;
import com.prirero.stubs.HttpStub.Request;
import com.prirero.stubs.HttpStub.Response;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class LiveStreams {

    private static final List<String> STATE = List.of("polls", "questions", "viewers", "claps");

    private LiveStreams() {
    }

    static Response route(EventServer server, Request r, ObjectNode event, ObjectNode person, List<String> s) {
        ObjectNode stream = server.liveStream(event, at(s, 1));
        String pid = person.path("_id").asText();
        String eid = event.path("eid").asText();
        String id = at(s, 1);
        switch (String.join("/", s.subList(Math.min(2, s.size()), s.size()))) {
            case "":
                return json(200, stream.deepCopy().remove(STATE));
            case "initial-state": {
                ObjectNode state = JSON.createObjectNode();
                state.set("reactions", JSON.createObjectNode().put("claps", stream.path("claps").asInt()));
                state.set("viewers", viewers(event, stream));
                state.set("qna", questions(stream, false));
                state.set("qnaSortedByUpvotes", questions(stream, true));
                ArrayNode upvoted = state.putArray("qnaUpvotedQuestions");
                stream.withArray("questions").forEach(q -> {
                    if (q.path("voters").path(pid).asInt() > 0) upvoted.add(q.path("id").asText());
                });
                ObjectNode poll = currentPoll(stream);
                if (poll != null) {
                    ObjectNode pollState = state.putObject("pollState");
                    pollState.set("pollExecution", execution(event, poll));
                    pollState.set("userAnswers", poll.path("votes").path(pid).isMissingNode() ? JSON.createArrayNode() : poll.path("votes").path(pid));
                    pollState.set("results", results(poll));
                }
                return json(200, state);
            }
            case "start-watching", "stop-watching": {
                ArrayNode viewers = stream.withArray("viewers");
                for (int i = viewers.size() - 1; i >= 0; i--) if (viewers.get(i).asText().equals(pid)) viewers.remove(i);
                if (s.get(2).startsWith("start")) viewers.add(pid);
                return json(200, interactions(server, event, stream));
            }
            case "questions": {
                JsonNode body = server.body(r);
                String text = EventServer.text(body, "question");
                if (text.isBlank()) throw new Failure(400, "empty_question");
                boolean anonymous = body.path("anonymous").asBoolean();
                boolean moderated = stream.path("moderated").asBoolean();
                ObjectNode question = stream.withArray("questions").addObject().put("id", UUID.randomUUID().toString())
                        .put("status", moderated ? "pending" : "approved").put("question", text).put("upvotes", 0)
                        .put("sent", System.currentTimeMillis() / 1000);
                if (!moderated) question.put("approved_time", System.currentTimeMillis() / 1000);
                if (!anonymous) {
                    question.put("pid", pid).put("participant", (person.path("fname").asText() + " " + person.path("lname").asText()).trim());
                }
                server.signal(eid, null, questionsSignal(stream, id));
                return json(200, question.deepCopy().without("voters"));
            }
            case "questions/vote": {
                JsonNode body = server.body(r);
                for (JsonNode question : stream.withArray("questions")) {
                    String questionId = question.path("id").asText();
                    ObjectNode voters = ((ObjectNode) question).withObjectProperty("voters");
                    if (contains(body.path("upvotes"), questionId)) voters.put(pid, 1);
                    if (contains(body.path("downvotes"), questionId)) voters.remove(pid);
                    ((ObjectNode) question).put("upvotes", voters.size());
                }
                server.signal(eid, null, questionsSignal(stream, id));
                return json(200, JSON.createObjectNode().set("qna", questions(stream, false)));
            }
            default:
                if (s.size() == 4 && s.get(2).equals("poll")) return json(200, answer(server, event, stream, s.get(3), pid, server.body(r)));
                throw new Failure(404, "not_found");
        }
    }

    /** GET reads the claps of a stream, POST adds the claps it sends (one when it sends none). */
    static Response reactions(EventServer server, Request r, ObjectNode stream) {
        if (r.method().equals("POST")) {
            stream.put("claps", stream.path("claps").asInt() + server.body(r).path("claps").asInt(1));
        }
        return json(200, JSON.createObjectNode().put("claps", stream.path("claps").asInt()));
    }

    private static ObjectNode answer(EventServer server, ObjectNode event, ObjectNode stream, String pollId, String pid, JsonNode body) {
        ObjectNode poll = null;
        for (JsonNode candidate : stream.withArray("polls")) if (candidate.path("_id").asText().equals(pollId)) poll = (ObjectNode) candidate;
        if (poll == null) throw new Failure(404, "unknown_poll");
        if (poll.path("voting_closed").asBoolean()) throw new Failure(409, "voting_closed");
        JsonNode answers = body.path("answers");
        if (answers.isEmpty() || answers.size() > poll.path("answer_limit").asInt(1)) throw new Failure(400, "wrong_answer_count");
        for (JsonNode answer : answers) {
            boolean known = false;
            for (JsonNode option : poll.path("answers")) known |= option.path("id").asText().equals(answer.asText());
            if (!known) throw new Failure(400, "unknown_answer");
        }
        poll.withObjectProperty("votes").set(pid, answers);
        ObjectNode signal = JSON.createObjectNode().put("type", stream.path("_id").asText() + "/poll/results/" + pollId);
        signal.set("results", results(poll));
        server.signal(event.path("eid").asText(), null, signal);
        return execution(event, poll);
    }

    private static ObjectNode currentPoll(ObjectNode stream) {
        ObjectNode current = null;
        for (JsonNode poll : stream.withArray("polls")) {
            if (current == null || !poll.path("voting_closed").asBoolean()) current = (ObjectNode) poll;
        }
        return current;
    }

    private static ObjectNode results(JsonNode poll) {
        ObjectNode results = JSON.createObjectNode();
        poll.path("answers").forEach(option -> results.put(option.path("id").asText(), 0));
        poll.path("votes").forEach(chosen -> chosen.forEach(answer -> results.put(answer.asText(), results.path(answer.asText()).asInt() + 1)));
        return results;
    }

    private static ObjectNode execution(ObjectNode event, ObjectNode poll) {
        ObjectNode execution = poll.deepCopy().without("votes");
        ObjectNode results = results(poll);
        execution.set("results", results);
        execution.put("recipients_count", event.withArray("people").size());
        execution.withArray("answers").forEach(option -> ((ObjectNode) option).put("votes", results.path(option.path("id").asText()).asInt()));
        return execution;
    }

    private static ArrayNode questions(ObjectNode stream, boolean byUpvotes) {
        List<JsonNode> list = new ArrayList<>();
        stream.withArray("questions").forEach(q -> {
            if (!q.path("status").asText().equals("pending")) list.add(((ObjectNode) q.deepCopy()).without("voters"));
        });
        list.sort(byUpvotes ? Comparator.comparingInt((JsonNode q) -> -q.path("upvotes").asInt())
                : Comparator.comparingLong((JsonNode q) -> -q.path("sent").asLong()));
        return JSON.createArrayNode().addAll(list);
    }

    private static ObjectNode questionsSignal(ObjectNode stream, String id) {
        ObjectNode signal = JSON.createObjectNode().put("type", "liveStream/" + id + "/questions");
        signal.set("questions", questions(stream, false));
        return signal;
    }

    private static ObjectNode viewers(ObjectNode event, ObjectNode stream) {
        ObjectNode viewers = JSON.createObjectNode();
        ArrayNode participants = viewers.putArray("participants");
        for (JsonNode viewer : stream.withArray("viewers")) {
            for (JsonNode person : event.withArray("people")) {
                if (person.path("_id").asText().equals(viewer.asText())) {
                    participants.addObject().put("pid", viewer.asText()).put("picture", person.path("photo").asText(null))
                            .put("participant", (person.path("fname").asText() + " " + person.path("lname").asText()).trim())
                            .put("subtitle", person.path("company").asText(null));
                }
            }
        }
        return viewers.put("length", participants.size()).put("count", participants.size());
    }

    private static ObjectNode interactions(EventServer server, ObjectNode event, ObjectNode stream) {
        ObjectNode interaction = JSON.createObjectNode();
        interaction.set("viewers", viewers(event, stream));
        interaction.set("reactions", JSON.createObjectNode().put("claps", stream.path("claps").asInt()));
        ObjectNode signal = interaction.deepCopy().put("type", "liveStream/" + stream.path("_id").asText() + "/interactions");
        server.signal(event.path("eid").asText(), null, signal);
        return interaction;
    }
}
