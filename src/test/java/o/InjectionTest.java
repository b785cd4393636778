/*
 * Runs the app's Kotlin suspend APIs from Java against a local EventServer that is started for
 * each test. A helper turns a call that takes a Continuation into a blocking call. One test checks
 * that the application's start left a database password in the encrypted preferences and opened a
 * database with no events. The other activates summit24 through ApiService and makes the result
 * the repository's current event. It then runs an app script and expects the event's node URL to
 * be the server's and a non-empty result list.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.domain.db.PrireRoDB;
import com.prirero.stubs.EventServer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/**
 * Injection's Retrofit reads and writes JSON: an activation through the app's ApiService gives the event with its
 * node, and the app scripts of that event then run there with the activation's headers.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {
    private EventServer server;

    /**
     * Java cannot call a suspend function directly, so the lambda hands runBlocking's continuation
     * to the call as its last argument, and runBlocking waits for the result.
     */
    private static <T> T run(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }

    @Before
    public void setUp() throws Exception {
        server = EventServer.start(0);
    }

    @After
    public void tearDown() throws Exception {
        // The current event is shared state, so it is cleared so that later tests do not see this
        // test's activation.
        Injection.INSTANCE.getPrireRoRepository().setEvent(null);
        server.close();
    }

    /** The Application's start keeps a database password in the encrypted preferences and opens the database. */
    @Test
    public void theStartOpensTheDatabase() throws Exception {
        assertFalse(PrireRoDB.Companion.getEncryptedPreferences(RuntimeEnvironment.getApplication())
                .getString("db_password_prefs", "").isEmpty());
        assertEquals(0, (int) InjectionTest.<Integer>run(c -> Injection.getPrireRoDB().dao().getEventsCount(c)));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void appScriptsRunOnTheActivatedEventsNode() throws Exception {
        ApiService api = Injection.INSTANCE.getRetrofit().create(ApiService.class);
        // The raw Continuation cast bridges the mismatch between the lambda's continuation type
        // and the one postEvent expects.
        Response<PrireRoEvent> activation = run(c -> api.postEvent(
                server.baseUrl() + "/api/v1/eid/summit24/activate", Collections.singletonMap("code", "AB12CD"),
                Collections.emptyMap(), (Continuation) c));
        PrireRoEvent event = activation.body();
        // Set before the script runs, so that the app-scripts repository works against this
        // event's node.
        Injection.getPrireRoRepository().setEvent(event);

        Map<String, ?> answer = InjectionTest.<Map<String, ?>>run(c -> Injection.INSTANCE.getAppScriptsRepository()
                .executeAppScript("agenda/list", Collections.emptyMap(), c));

        assertEquals(server.baseUrl(), event.getNodeUrl());
        assertTrue(((List<?>) answer.get("result")).size() > 0);
    }
}
