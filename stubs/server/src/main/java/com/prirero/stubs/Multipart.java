/*
 * Stand-in for the platform's upload handling: reads a multipart/form-data body (the app's app
 * script uploads of feed media and note images) into {"params": {..., "_media": [urls]}}.
 */
package com.prirero.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.stubs.HttpStub.Request;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    interface MediaStore {
        /** Keeps an uploaded file and answers the URL it is served at. */
        String store(Request request, String contentType, byte[] bytes);
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private Multipart() {
    }

    static ObjectNode read(Request request, String contentType, MediaStore store) throws IOException {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(request.body(), StandardCharsets.ISO_8859_1);
        ObjectNode params = EventServer.JSON.createObjectNode();
        ObjectNode fields = EventServer.JSON.createObjectNode();
        for (int start = body.indexOf(boundary); start >= 0; ) {
            int headersStart = start + boundary.length() + 2;
            int next = body.indexOf(boundary, headersStart);
            if (next < 0 || body.startsWith("--", start + boundary.length())) break;
            int contentStart = body.indexOf("\r\n\r\n", headersStart) + 4;
            String headers = body.substring(headersStart, contentStart);
            byte[] content = Arrays.copyOfRange(request.body(), contentStart, next - 2);
            Matcher name = NAME.matcher(headers);
            String partName = name.find() ? name.group(1) : "";
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (headers.contains("filename=")) {
                params.withArray("_media").add(store.store(request, type.find() ? type.group(1) : "application/octet-stream", content));
            } else if (partName.equals("params")) {
                JsonNode json = EventServer.JSON.readTree(content);
                if (json instanceof ObjectNode object) fields.setAll(object);
            } else {
                // Text fields are always decoded as UTF-8. Any charset named on the part, or in a
                // _charset_ field as multipart/form-data allows, is not honored in this stub.
                fields.put(partName, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        fields.setAll(params);
        ObjectNode result = EventServer.JSON.createObjectNode();
        result.set("params", fields);
        return result;
    }
}
