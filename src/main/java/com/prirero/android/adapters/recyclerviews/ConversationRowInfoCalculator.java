/*
 * Builds one ConversationRowInfo for each message: init stores the nav doc, and preCalculateRow
 * fills every string field through value and also keeps the raw values on the row. Templates apply
 * only after init has stored a doc. Before that, or when init is given null, every field is the
 * message's plain value under its key.
 */
package com.prirero.android.adapters.recyclerviews;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;
import com.prirero.android.utils.RenderValues;

import common.TemplateRenderer;
import o.RowInfoCalculator;

/**
 * Conversation rows: each field is its nav doc's mustache template under the field's key rendered
 * over the message's values, or, without a template, the message's own value under that key.
 */
public class ConversationRowInfoCalculator implements RowInfoCalculator<ConversationRowInfo> {

    private RenderableNavDoc navDoc;

    @Override
    public void init(RenderableNavDoc doc, RowRenderType rowRenderType) {
        this.navDoc = doc;
    }

    @Override
    public ConversationRowInfo preCalculateRow(RenderValues values) {
        ConversationRowInfo info = new ConversationRowInfo();
        info.rawData = values;
        info.id = value(values, "id");
        info.messageId = value(values, "message_id");
        info.conversationId = value(values, "conversation_id");
        info.senderPid = value(values, "sender_pid");
        info.messageType = value(values, "message_type");
        info.readStatus = value(values, "read_status");
        info.title = value(values, "title");
        info.message = value(values, "message");
        info.date = value(values, "date");
        info.time = value(values, "time");
        info.img = value(values, "img");
        info.placeHolder = value(values, "placeholder_img");
        info.badge = value(values, "badge");
        info.dateNotification = value(values, "date_notification");
        info.systemNotification = value(values, "system_notification");
        // A missing value, or any text but "true" in any letter case, parses to false. For
        // example, "TRUE" gives true and null gives false.
        info.callOngoing = Boolean.parseBoolean(value(values, "call_ongoing"));
        return info;
    }

    private String value(RenderValues values, String key) {
        // A template takes precedence over the plain value. For example, a "title" template of
        // "{{first}} {{last}}" puts both values into one title.
        String template = navDoc == null ? null : navDoc.getMustacheTemplate(key);
        if (template != null) {
            return TemplateRenderer.render(template, values);
        }
        Object value = values.get(key);
        // A missing key gives null rather than the text "null".
        return value == null ? null : value.toString();
    }
}
