/*
 * Registers a local broadcast receiver for the app's function action and parses two NavEvents from
 * JSON. It then dispatches only the Success type, with render values that map nav to agenda. After
 * the main looper runs the queued broadcast, one target is expected: the success event's template,
 * with {{nav}} filled in and {{person.id}}, absent from the values, rendered as empty.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A block's or a function's "on" events become function broadcasts, their targets rendered with the values. */
@RunWith(RobolectricTestRunner.class)
public class NavEventDispatcherTest {

    @Test
    public void onlyEventsOfTheTypeAreRenderedAndBroadcast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> targets = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                targets.add(intent.getStringExtra("target"));
            }
        }, new IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"));
        // The "fail" event is included to show that events of other types are skipped.
        List<NavEvent> events = new ObjectMapper().readValue(
                "[{\"event\":\"success\",\"target\":\"prirero://opennav?nav_id={{nav}}&pid={{person.id}}\"},"
                        + "{\"event\":\"fail\",\"target\":\"prirero://alert\"}]",
                new TypeReference<List<NavEvent>>() {});

        NavEventDispatcher.dispatchEvents(events, NavEvent.NavEventType.Success,
                new RenderValues(Collections.singletonMap("nav", "agenda")), context);
        // LocalBroadcastManager delivers on the main looper, so the receiver sees nothing until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // "nav_id={{nav}}&pid={{person.id}}" becomes "nav_id=agenda&pid=" because the values hold
        // no person.
        assertEquals(Collections.singletonList("prirero://opennav?nav_id=agenda&pid="), targets);
    }
}
