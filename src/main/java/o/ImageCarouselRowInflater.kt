/*
 * Turns one loaded record into a swipeable row of images with tap actions. Binding launches a
 * coroutine that takes the first result of the nav doc's source loader and writes its "images"
 * list into the row's raw data. It then renders the "images" template into a JSON list.
 * populateItems pairs each id with a rendered name and its "on_tap" parameters in the shared items
 * map. Each stored item then becomes an ImageView in the flipper, and tapping one sends a
 * broadcast for each nav event spec.
 */
package o

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fasterxml.jackson.core.type.TypeReference
import common.TemplateRenderer
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

@Deprecated("")
class ImageCarouselRowInflater : BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo>() {
    companion object

    inner class Item {
        @JvmField
        var name: String? = null
        @JvmField
        var params: Map<String, Any>? = null
    }

    private var flipper: ViewFlipper? = null
    /**
     * Items are keyed by image id and kept in insertion order, so this order is the order the
     * images are shown. A duplicate id replaces the earlier values but keeps the earlier position.
     */
    private val items = mutableMapOf<String, Item>()

    /**
     * The holder and info must be non-null, because the !! checks throw otherwise.
     */
    override fun bindRow(holder: BaseRowInflater.RowViewHolder?, info: BaseRowInfo?) {
        super.bindRow(holder, info)
        holder!!
        info!!

        // The row view must be a ViewFlipper, or this cast throws.
        this.flipper = holder.itemView as ViewFlipper

        Injection.appScope.launch {
            // Without a source loader the coroutine ends and the views stay as they were.
            val source = this@ImageCarouselRowInflater.findNavDoc()!!.sourceLoader?.load<List<Map<String, Any>>>() ?: return@launch
            // Errors in the flow are dropped. Only the first emission is read, and only the first
            // record in it is used.
            val results = source.catch { }.firstOrNull()
            if (!results.isNullOrEmpty()) {
                val result = results[0]

                val mustacheTemplates = this@ImageCarouselRowInflater.findNavDoc()!!.mustacheTemplates
                val images = result["images"] as? List<String>
                info.rawData.put("images", images)

                // re-render the images template with the loaded images
                val imagesTemplate = mustacheTemplates["images"]
                val templateValue: String = TemplateRenderer.render(imagesTemplate, info.rawData).orEmpty()
                val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
                val imagesList = mapper.readValue(templateValue, object : TypeReference<List<Any>>() {})

                // Both are cleared before repopulating, so a reload does not leave behind items or
                // views from an earlier result.
                this@ImageCarouselRowInflater.items.clear()
                flipper!!.removeAllViews()
                populateItems(images, imagesList, result)

                // image height comes from the row's configured height
                val rowNavDoc = this@ImageCarouselRowInflater.findNavDoc() as RowNavDoc
                val pixelHeight = DeviceUtils.dpToPx(rowNavDoc.rowHeight.toFloat()).toInt()
                // For example, a row height of 0 gives 0 pixels, and the image then falls back to
                // MATCH_PARENT height.
                val imageParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (pixelHeight > 0) pixelHeight else ViewGroup.LayoutParams.MATCH_PARENT)

                for (id in this@ImageCarouselRowInflater.items.keys) {
                    val item = this@ImageCarouselRowInflater.items[id]
                    val imageUrl = item!!.name
                    if (imageUrl != null) {
                        val image = ImageView(holder.itemView.context)
                        image.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                        bindImage(imageUrl, image, info, "")
                        flipper!!.addView(image, imageParams)

                        val params = item.params
                        if (params != null) {
                            // The tag holds the id, so the listener looks up the item as it is
                            // when tapped.
                            image.tag = id
                            image.setOnClickListener { view ->
                                val tag = view.tag as String
                                val clickItem = this@ImageCarouselRowInflater.items[tag]
                                if (clickItem != null && clickItem.params != null) {
                                    val clickItemParams = clickItem.params
                                    val values = RenderValues(clickItemParams!!)
                                    // Each spec's target is rendered with this item's on_tap
                                    // values.
                                    for (ne in this@ImageCarouselRowInflater.findNavDoc()!!.navEventSpecs) {
                                        val target = TemplateRenderer.render(ne.target, values)
                                        val i = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                        i.putExtra("target", target)
                                        LocalBroadcastManager.getInstance(PrireRoApplication.instance).sendBroadcast(i)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists are matched by index. For example, ids [a, b, c], names [x, y] and one on_tap entry
     * give a=(x, params) and b=(y, no params), while c is dropped because it has no name.
     */
    private fun populateItems(ids: List<String>?, names: List<Any>?, template: Map<String, Any>) {
        if (ids == null || names == null) {
            return
        }

        val onTap = template["on_tap"] as List<Map<String, Any>>?

        val size = ids.size

        for (i in 0..size - 1) {
            val item = Item()

            if (i < names.size) {
                // Each name must be a String, or this cast throws.
                item.name = names[i] as String
            }

            if (onTap != null && i < onTap.size) {
                item.params = onTap[i]
            }

            if (item.name != null) {
                this.items.put(ids[i], item)
            }
        }
    }
}
