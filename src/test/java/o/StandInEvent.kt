package o

import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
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

/** The app's nav host on its main graph in the activity's container, started at the blank screen. */
fun ActionBarActivity.mainGraphHost(container: Int = android.R.id.content): PrireRoNavHostFragment {
    val host = PrireRoNavHostFragment()
    supportFragmentManager.beginTransaction().add(container, host).setPrimaryNavigationFragment(host).commitNow()
    host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_graph).apply { setStartDestination(R.id.fragment_blank) }
    return host
}
