/*
 * Shows a video call's participants, each a Pair of id and display name, as rows in a RecyclerView
 * for a VideoCallDialog. ListAdapter diffs each submitted list through PaxDiffCallback. Binding a
 * row does four things: it hides the initial badge, builds a photo URL from the dialog event's
 * nodeUrl, eid and participant id, starts an image load, and sets the name. If the load fails, its
 * listener shows the name's first letter instead of the photo. A row click is passed back to the
 * dialog and handled according to whether the id is the event's own pid.
 */
package app

import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.launch

class VideoCallPaxAdapter(private val dialog: VideoCallDialog, private val criteria: Criteria = CriteriaProvider.provide()) : ListAdapter<Pair<String,String>,RecyclerView.ViewHolder>(PaxDiffCallback()) {

  init {
    // Stable ids come from getItemId, which hashes each participant id, so a row keeps the same
    // item id across list updates.
    setHasStableIds(true)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder only ever creates a PaxViewHolder.
    val viewHolder = holder as PaxViewHolder
    val item = getItem(position)
    // The listener is set again on every bind, so a recycled row reports the item it now shows
    // rather than the one it showed before.
    viewHolder.binding.root.setOnClickListener { view -> onPaxClicked(item, view) }

    //reset pax image
    viewHolder.binding.paxNameImg.makeInvisible()

    val nodeUrl = this.dialog.state.event.nodeUrl
    val eid = this.dialog.state.event.eid
    // the URL builder is resolved through reflection and its method is cached
    val imageUrl = try {
      val args = arrayOf<Any?>(nodeUrl, eid, "${item.first}-photo", "photo")
      // The Method is cached under a fixed key, so loading the class and calling getMethod happen
      // only on the first bind and later binds reuse the result.
      var method = ReflectiveCalls.cache.get(2001014303)
      if (method == null) {
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        method = (ReflectiveCalls.loadClass((packedPosition.sign + 1452).toChar(), 1882 - Process.getGidForName(""), 32 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>)
          .getMethod("findIgnoreUnknownProperties", String::class.java, String::class.java, String::class.java, String::class.java)
        ReflectiveCalls.cache.put(2001014303, method)
      }
      (method as Method).invoke(null, *args) as String
    } catch (e: Throwable) {
      // Method.invoke wraps anything the target throws in an InvocationTargetException, so the
      // cause is rethrown to surface the original error. A throwable with no cause is rethrown as
      // is.
      throw e.cause ?: e
    }
    // The listener gets the holder and the item so that a failed load can fill in the initial for
    // that row.
    ImageLoaderHelper.loadImage(imageUrl, viewHolder.binding.paxImg, listener = PaxImageLoadListener(viewHolder, item))

    viewHolder.binding.paxName.text = item.second
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_pax, parent, false)
    return PaxViewHolder(itemView)
  }

  override fun getItemId(position: Int): Long {
    return getItem(position).first.hashCode().toLong()
  }

  private fun onPaxClicked(pax: Pair<String, String>, view: View) {

    val name = pax.second
    // A click on the event's own pid goes to handleOwnPaxClick on dialog.scope. Any other
    // participant goes to handlePaxClick, with its name and the clicked view, on the dialog's
    // lifecycleScope.
    if (dialog.state.event.pid == pax.first)
      dialog.scope.launch { dialog.handleOwnPaxClick(pax.first) }
    else {
      dialog.lifecycleScope.launch {
        dialog.handlePaxClick(pax.first, name, view)
      }
    }
  }

  inner class PaxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = RowVideoCallPaxBinding.bind(view)
  }

  class PaxImageLoadListener(private val holder: PaxViewHolder, private val pair: Pair<String, String>) : ImageLoaderHelper.LoadingListener() {
    override fun onLoadingFailed(ex: java.lang.Exception?) {
      super.onLoadingFailed(ex)

      //show name at first letter
      holder.binding.paxNameImg.show()
      // Binding hid this badge, so it becomes visible only when the photo fails to load.
      holder.binding.paxNameImg.text = pair.second.firstLetter()
    }
  }

  class PaxDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
    override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
      return oldItem.first == newItem.first
    }

    override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
      // A participant whose name changes under the same id is rebound in place rather than removed
      // and inserted.
      return oldItem.first == newItem.first && oldItem.second == newItem.second
    }
  }
}
