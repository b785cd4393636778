/*
 * Builds in-memory PrireRoDB databases under Robolectric and drives their DAO from Java. The DAO's
 * suspend functions are called through a helper that runs each one under runBlocking and returns
 * its result. The tests cover writing, reading and deleting events and cached responses, a
 * LiveData query that sees a later insert, and the creation callback. Each test closes its
 * database when it ends.
 */
package com.prirero.android.domain.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.domain.db.dto.DBCachedResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import o.StandInEventKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PrireRoDB is created on its own schema, and its DAO writes and reads back events and responses. */
@RunWith(RobolectricTestRunner.class)
public class PrireRoDBTest {

    /**
     * A Kotlin suspend function compiles to a method that takes a Continuation as its last
     * argument; the lambda passes runBlocking's continuation on, so the call finishes before run
     * returns its result, unchecked as T.
     */
    private static <T> T run(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }

    /**
     * The keys must match the names that PrireRoEvent's Jackson mapping reads; the Kotlin module
     * lets Jackson build the event through its Kotlin constructor.
     */
    private static PrireRoEvent summit24() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("eid", "summit24");
        fields.put("pid", "p1");
        fields.put("auth_key", "key");
        fields.put("nodeUrl", "http://127.0.0.1:8089");
        fields.put("languages", Collections.singletonList("en"));
        fields.put("i18n", Collections.singletonMap("en", Collections.singletonMap("general.error", "Error")));
        fields.put("activeEvent", true);
        return new ObjectMapper().registerModule(new KotlinModule.Builder().build())
                .convertValue(fields, PrireRoEvent.class);
    }

    @Test
    public void eventsAndResponsesAreWrittenAndReadBack() throws Exception {
        // An in-memory database keeps its tables only until it is closed, so tests share no rows
        // through it.
        PrireRoDB db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB.class).build();
        PrireRoDao dao = db.dao();
        PrireRoEvent event = summit24();
        run(c -> dao.insertDBEvent(event, c));
        // The stored event is read back by eid and pid and compared with the inserted one by
        // equals.
        assertEquals(event, run(c -> dao.getEvent("summit24", "p1", c)));
        // The event was built with activeEvent set to true, which is why the active-event query
        // finds it.
        assertEquals(event, run(c -> dao.getActiveEvent(c)));
        // first() takes the flow's first emission, which holds the one event written so far.
        assertEquals(Arrays.asList(event), run(c -> FlowKt.first(dao.getEventsFlow(), c)));
        assertNull(run(c -> dao.getEvent("summit24", "other", c)));

        // A cached response is stored under its name, the event's app id and a number: here "docs"
        // and 7, so reading with 7 finds it and reading with 8 returns null.
        run(c -> dao.insertDBCachedResponse(new DBCachedResponse("docs", event.getAppEIDPID(), 7, "{\"a\":1}"), c));
        DBCachedResponse response = run(c -> dao.getResponse("docs", 7, event.getAppEIDPID(), c));
        assertEquals("{\"a\":1}", response.getResponseJson());
        assertNull(run(c -> dao.getResponse("docs", 8, event.getAppEIDPID(), c)));

        run(c -> dao.deleteEvent(event, c));
        // The count is boxed from the suspend call and unboxed by the cast; after the delete no
        // event is left.
        assertEquals(0, (int) run(c -> dao.getEventsCount(c)));
        db.close();
    }

    @Test
    public void anObservedTableSeesARowWrittenAfterwards() throws Exception {
        PrireRoDB db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB.class).build();
        PrireRoDao dao = db.dao();
        List<List<PrireRoEvent>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner; its first emission is the empty table, awaited
        // so that a second emission can only come from the insert.
        dao.getEventsByEid("summit24").observeForever(seen::add);
        StandInEventKt.waitFor(() -> !seen.isEmpty());

        PrireRoEvent event = summit24();
        run(c -> dao.insertDBEvent(event, c));
        StandInEventKt.waitFor(() -> seen.size() > 1);
        // The last emission is checked, since the query may emit more than once before it holds
        // the new row.
        assertEquals(Arrays.asList(event), seen.get(seen.size() - 1));
        db.close();
    }

    @Test
    public void aCallbackHearsOfTheDatabasesCreation() {
        List<SupportSQLiteDatabase> created = new ArrayList<>();
        PrireRoDB db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB.class)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase database) {
                        created.add(database);
                    }
                }).build();
        // Room opens the database lazily, so onCreate runs only when this call first asks for a
        // writable database; the callback must have seen the same database, once.
        SupportSQLiteDatabase opened = db.getOpenHelper().getWritableDatabase();
        assertEquals(1, created.size());
        assertEquals(opened, created.get(0));
        db.close();
    }
}
