package o

import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.create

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
        val api = Injection.retrofit.create<ApiService>()
        Injection.eventRepository().activeEvent = runBlocking {
            api.postEvent(server.baseUrl() + "/api/v1/eid/summit24/activate", mapOf("code" to "AB12CD"), emptyMap()).body()!!
        }
        val syncing = mutableListOf<Boolean>()
        val manager = EventSyncManager()
        manager.isSyncing().observeForever { syncing.add(it) }
        manager.requestSync(false)
        val deadline = System.currentTimeMillis() + 20_000
        while (syncing.last() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(listOf(false, true, false), syncing)
    }
}
