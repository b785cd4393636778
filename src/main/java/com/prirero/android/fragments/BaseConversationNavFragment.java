/*
 * Gives conversation fragments access to the conversation id and the participants stored in the
 * navDoc's DsContext map.
 */
package com.prirero.android.fragments;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.Collections;
import java.util.Map;

import shared.BaseNavView;

public abstract class BaseConversationNavFragment<ND extends NavDoc, V extends BaseNavView<?, ?>> extends NavFragment<ND, V> {

    public String getConversationId() {
        Object conversationId = navDoc.getDsContext().get("conversation_id");
        // Returns an empty string, not null, when the context has no conversation_id.
        if (conversationId == null) {
            return "";
        }
        return conversationId.toString();
    }

    public Map<String, String> getAllParticipants() {
        Map participants = CouchTyper.toMap(navDoc.getDsContext().get("participants"), CouchTyper.FAIL.LOG);
        // A null result from CouchTyper.toMap becomes an immutable empty map, so callers never
        // receive null.
        if (participants == null) {
            return Collections.emptyMap();
        } else {
            return participants;
        }
    }

}
