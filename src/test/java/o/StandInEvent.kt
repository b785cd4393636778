package o

import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import retrofit2.create

/** Activates the stand-in server's summit24 event with its code, through the app's own ApiService. */
fun EventServer.activateSummit24() = runBlocking {
    Injection.retrofit.create<ApiService>()
        .postEvent(baseUrl() + "/api/v1/eid/summit24/activate", mapOf("code" to "AB12CD"), emptyMap()).body()!!
}

/** Runs the main looper until done holds, for at most twenty seconds. */
fun waitFor(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}
