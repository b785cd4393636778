/*
 * Handles a push message held in a Bundle. It reads the "events" extra as a JSON list of strings,
 * renders each one with the template renderer and sends it as a local broadcast for the
 * function-execution action. It then parses the "payload" extra into a map and reads a few keys
 * from it. The bundle comes from the constructor and is read only when handle runs.
 */
package o;

import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.helpers.NotificationHelper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import app.NotificationHandler;
import common.TemplateRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PushEventHandler extends NotificationHandler {

    private NotificationHelper helper = NotificationHelper.InstanceHolder.getInstance();

    private Bundle bundle;

    public PushEventHandler(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void handle() {

        final ObjectMapper objectMapper = ObjectMapperFactory.getMapper();

        // Handle all events; a failing event is skipped and the remaining ones still run
        final String eventsJsonString = bundle.getString("events");

        List<String> events = new ArrayList<>();

        if (eventsJsonString != null) {
            try {
                // A JSON array such as ["a","b"] gives two events, while text that is not a JSON
                // list falls to the catch below and becomes one event.
                events.addAll(objectMapper.readValue(eventsJsonString, List.class));
            } catch (Exception e) {
                // if this fails, wrap as single element
                if (eventsJsonString != null) {
                    events.add(eventsJsonString);
                }
            }
        }

        for (String fn : events) {
            RenderValues renderValues = new RenderValues();

            try {
                Intent broadcast = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
                // The rendered text is sent as the "target" extra for receivers of this action.
                broadcast.putExtra("target", TemplateRenderer.render(fn, renderValues));
                Injection.localBroadcaster().sendBroadcast(broadcast);
            } catch (Exception e) {
            }
        }

        final String apsJsonString = bundle.getString("notification");

        try {
            // parse the additional payload data
            final Map<String, String> dataMap = objectMapper.readValue(bundle.getString("payload"), Map.class);

            // Keys absent from the payload give null here.
            final String flushRepl = dataMap.get("flushrepl");
            final String type = dataMap.get("type");
            final String eid = dataMap.get("eid");
            final String payload = dataMap.get("pid");

        } catch (Exception e) {

        }
    }
}
