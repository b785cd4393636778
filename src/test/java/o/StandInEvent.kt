package o

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import common.NavDocArgs
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import retrofit2.create

/** Activates the stand-in server's summit24 event with its code, through the app's own ApiService. */
fun EventServer.activateSummit24() = runBlocking {
    Injection.retrofit.create<ApiService>()
        .postEvent(baseUrl() + "/api/v1/eid/summit24/activate", mapOf("code" to "AB12CD"), emptyMap()).body()!!
}

/** Activates summit24, makes it the app's event, and reads its document id as the screen's document class T. */
inline fun <reified T> EventServer.openSummit24Doc(id: String): T {
    Injection.getPrireRoRepository().event = activateSummit24()
    return ObjectMapperFactory.getMapper().convertValue(readSummit24Doc(id), T::class.java)
}

/** Reads summit24's document id (its docs list when empty) with the app's event's login header. */
fun EventServer.readSummit24Doc(id: String = ""): Map<String, Any> = runBlocking {
    val url = baseUrl() + "/api/v1/eid/summit24/docs" + (if (id.isEmpty()) "" else "/$id")
    Injection.retrofit.create<ApiService>().getMap(url, Injection.getPrireRoRepository().event!!.getServerAuthHeaders()).body()!!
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
fun AppCompatActivity.mainGraphHost(container: Int = android.R.id.content): PrireRoNavHostFragment {
    val host = PrireRoNavHostFragment()
    supportFragmentManager.beginTransaction().add(container, host).setPrimaryNavigationFragment(host).commitNow()
    host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_graph).apply { setStartDestination(R.id.fragment_blank) }
    return host
}

/** Opens summit24's document id, as its document class T, through the main graph's action in a new activity's nav host. */
inline fun <reified T : NavDoc> EventServer.showSummit24Doc(id: String, action: Int): PrireRoNavHostFragment {
    val doc = openSummit24Doc<T>(id)
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().mainGraphHost()
    host.navController.navigate(action, NavDocArgs.create(doc, false, true))
    ShadowLooper.idleMainLooper()
    return host
}

/** The block list's adapter on the blocks that json lists, laid out on the activity's screen (1080 x 1920). */
fun Activity.showBlocks(json: String): RecyclerView {
    val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getMapper().readValue(json, object : TypeReference<List<BlockInfo<*, *>>>() {})
    val list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@showBlocks) }
    addContentView(list, ViewGroup.LayoutParams(1080, 1920))
    list.adapter = BlocksListRecyclerAdapter(blocks, null)
    ShadowLooper.idleMainLooper()
    list.measure(1080, 1920)
    list.layout(0, 0, 1080, 1920)
    return list
}
