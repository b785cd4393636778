/*
 * Sends navigation actions as local broadcasts with one fixed action string, so receivers in the
 * same app process can run them. String targets are first rendered through TemplateRenderer with
 * RenderValues and sent as the "target" extra. sendObject instead sends a map as "target_object".
 */
package o;

import android.content.Context;
import android.content.Intent;

import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.TemplateRenderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NavEventDispatcher {
    public static void dispatchTargets(List<String> list) {
        // One new RenderValues and the application instance serve every target in the list.
        RenderValues renderValues = new RenderValues();
        PrireRoApplication app = PrireRoApplication.instance;
        if (list != null) {
            for (String target : list) {
                dispatchTarget(renderValues, app, target);
            }
        }
    }

    public static void dispatchEvents(List<NavEvent> list, NavEvent.NavEventType navEventType, RenderValues renderValues, Context context) {
        if (list != null) {
            for (NavEvent event : list) {
                // A null type dispatches every event; otherwise only events of that type go out.
                if (navEventType == null || event.getType() == navEventType) {
                    dispatchTarget(renderValues, context, event.getTarget());
                }
            }
        }
    }

    public static void dispatchTarget(RenderValues renderValues, Context context, String target) {
        String resolved = TemplateRenderer.render(target, renderValues);
        Intent intent = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
        intent.putExtra("target", resolved);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendObject(Map<String, Object> map) {
        Intent intent = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
        // Copying into a HashMap gives a Serializable extra, which a value typed as plain Map
        // would not select.
        intent.putExtra("target_object", new HashMap(map));
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).sendBroadcast(intent);
    }
}
