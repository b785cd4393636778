package o

import com.prirero.stubs.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sync indicator is on while the open event's data downloads again through the SessionLoader that the sync
 * screen's model first loaded it with, and off once the download has ended.
 */
@RunWith(RobolectricTestRunner::class)
class EventSyncManagerTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    @Test
    fun isSyncingWhileTheEventLoads() {
        Injection.eventRepository().activeEvent = server.activateSummit24()
        val syncing = mutableListOf<Boolean>()
        val manager = EventSyncManager()
        manager.isSyncing().observeForever { syncing.add(it) }
        manager.requestSync(false)
        waitFor { !syncing.last() }
        assertEquals(listOf(false, true, false), syncing)
    }
}
