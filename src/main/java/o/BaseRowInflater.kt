/*
 * Renders rows described by a navigation document, either into a vertical container or into
 * adapter view holders, and binds each row's text, badge, image, click handling and theme styles.
 * init, through setRenderState, must run first, because it stores the document and render type
 * that inflateRowView, resolveRow and bindStyles need. loadRows returns its container at once and
 * fills it later from a coroutine on the app scope. The rows come either from one fixed row, when
 * the document id is "eventslist", or from the first value the document's source loader emits.
 * Click listeners are attached only after a load call has set the loaded flag.
 */
package o

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.ImageLoader as RowImageLoader

abstract class BaseRowInflater<VH : BaseRowInflater.RowViewHolder, RI : BaseRowInfo> private constructor(
    private val contrastModeHelper: ContrastModeHelper
) : RowInflater() {
    /**
     * Set by loadRows and loadRowInfo; resolveRow reads it through getNodeOrMissing, so a null
     * node is styled against MissingNode instead of failing.
     */
    @JvmField
    var node: JsonNode? = null
    /**
     * Set only by setRenderState; the !! uses in setRenderState, resolveRow and applyNavEvents
     * throw while it is null, unless findNavDoc is overridden.
     */
    private var renderableDoc: RenderableNavDoc? = null
    /**
     * Null until setRenderState runs; inflateRowView asserts it with !!, while bindStyles falls
     * back to an empty colour map.
     */
    private var renderType: RowRenderType? = null
    /**
     * Becomes true on the first loadRows or loadRowInfo call and is never reset; until then
     * bindRow attaches no click listener.
     */
    private var loaded: Boolean = false

    constructor() : this(Injection.contrastModeHelper)

    /**
     * Open, and every method here that needs the document reads it through this call.
     */
    open fun findNavDoc(): RenderableNavDoc? {
        return renderableDoc
    }

    protected fun getRenderType(): RowRenderType? {
        return this.renderType
    }

    /**
     * Returns before any rows exist, so callers first get an empty new container, or the passed
     * view with its old children. With no view, a vertical LinearLayout is built on the
     * application context.
     */
    fun loadRows(node: JsonNode?, view: ViewGroup?): ViewGroup {
        val item: ViewGroup = view ?: createLinearLayout(PrireRoApplication.instance as Context)
        this.node = node
        this.loaded = true
        Injection.appScope.launch {
            val doc = findNavDoc() ?: return@launch
            // The events list skips the loader and renders one fixed row built from these two
            // values.
            if (doc.id == "eventslist") {
                val row = mapOf(
                    "title" to "section_title.other_events",
                    "img" to "icon.spotman.all-events"
                )
                // toRowInfo's result is asserted with !!, so a null result throws inside the
                // coroutine.
                val ri = RowInfoSource<RI>(doc).toRowInfo(row)
                renderRows(item, mutableListOf(ri!!))
                return@launch
            }
            // Only the first emission is used; catch swallows loader errors, so a null loader, an
            // empty flow or a failure leaves the container untouched.
            doc.sourceLoader?.let { loader ->
                loader.load<Map<String, Any?>>()
                    .catch { }
                    .firstOrNull()
            }?.let { data ->
                val rows = RowInfoSource<RI>(doc).toRowInfo(data as Map<String, Any>)
                renderRows(item, mutableListOf(rows!!))
            }
        }
        return item
    }

    /**
     * Suspending counterpart of loadRows that returns the row info instead of rendering it. It
     * returns null when there is no document or loader, or when the flow yields nothing or fails.
     */
    suspend fun loadRowInfo(node: JsonNode?): BaseRowInfo? {
        this.node = node
        this.loaded = true
        val doc = findNavDoc() ?: return null
        if (doc.id == "eventslist") {
            val row = mapOf(
                "title" to "section_title.other_events",
                "img" to "icon.spotman.all-events"
            )
            return RowInfoSource<RI>(doc).toRowInfo(row)
        }
        val loader = doc.sourceLoader ?: return null
        val data = loader.load<Map<String, Any?>>()
            .catch { }
            .firstOrNull() ?: return null
        return RowInfoSource<RI>(doc).toRowInfo(data as Map<String, Any>)
    }

    private fun createLinearLayout(context: Context): ViewGroup {
        val root = LinearLayout(context)
        root.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        root.orientation = LinearLayout.VERTICAL
        return root
    }

    override fun inflateRowView(viewGroup: ViewGroup): View {
        // Throws if setRenderState has not run yet, because renderType is still null.
        return this.inflateLayout(renderType!!.resourceId, viewGroup)
    }

    fun inflateView(viewGroup: ViewGroup, i: Int): View {
        return this.inflateLayout(i, viewGroup)
    }

    protected open fun inflateLayout(i: Int, viewGroup: ViewGroup): View {
        // attachToRoot is false: the view gets the parent's layout params, but renderRows adds it
        // to the parent itself.
        return LayoutInflater.from(viewGroup.context).inflate(i, viewGroup, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun createViewHolder(view: View): VH {
        // Always builds a base RowViewHolder; the cast is unchecked, so a subclass with a narrower
        // VH must override this or fail later where the holder is used.
        return RowViewHolder(view) as VH
    }

    fun renderRows(itemView: ViewGroup, items: List<RI?>) {
        // Only the first row decides the container's visibility: an empty list, or a first row
        // whose raw data has visible == false, hides it, yet later rows are still bound.
        itemView.visibility = if (items.isEmpty()) {
            View.GONE
        } else {
            val values: RenderValues? = items[0]?.rawData
            if (values != null && values["visible"] == false) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        var i = 0
        while (i < items.size) {
            val childAt = itemView.getChildAt(i)
            val holder: VH
            val info = items[i]
            // Example: 3 items and 1 existing child reuse child 0 and inflate views for rows 1 and
            // 2, appended in order so that child i always matches row i.
            if (childAt == null) {
                val inflateRowView = this.inflateRowView(itemView)
                itemView.addView(inflateRowView)
                holder = this.createViewHolder(inflateRowView)
            } else {
                holder = this.createViewHolder(childAt)
                // Reused children are styled before and after bindRow, while freshly inflated ones
                // are styled only after it.
                bindStyles(holder, info)
            }
            bindRow(holder, info)
            bindStyles(holder, info)
            ++i
        }

        // Drop the leftover child views beyond the rendered rows.
        i = items.size
        // Removes from the last child down to index items.size. Example: 2 items and 5 children
        // remove indices 4, 3 and 2; with no extra children the loop is skipped.
        var childCount = itemView.childCount - 1
        if (i <= childCount) {
            while (true) {
                itemView.removeViewAt(childCount)
                if (i == childCount) {
                    break
                }
                --childCount
            }
        }
    }

    open fun bindRow(holder: VH?, info: RI?) {
        // Both holder and info must be non-null; the !! assertions throw otherwise.
        info!!
        val title: String = info.title
        holder!!
        bindText(title, holder.title)
        val subtitle: String = info.subtitle
        bindText(subtitle, holder.subtitle)

        var badge = info.badge
        // A badge of exactly one space just makes the view visible and leaves its text as it was.
        // Any other badge is trimmed and parsed: null, empty, a null parse or zero makes the view
        // INVISIBLE, so it still keeps its space. Other numbers are truncated toward zero, so
        // "3.7" shows "3" and "-2.5" shows "-2".
        if (holder.badge != null) {
            if (badge == null || badge != " ") {
                if (badge == null) {
                    badge = ""
                } else {
                    badge = badge.trim { it <= ' ' }
                }
                var badgeValue: Float? = null

                if (badge.isNotEmpty()) {
                    badgeValue = CouchTyper.toFloat(badge)
                }

                if (badgeValue == null || badgeValue == 0f) {
                    badge = ""
                } else {
                    badge = badgeValue.toInt().toString()
                }
                if (badge.isEmpty()) {
                    holder.badge!!.visibility = View.INVISIBLE
                } else {
                    holder.badge!!.text = badge
                    holder.badge!!.visibility = View.VISIBLE
                }
            } else {
                holder.badge!!.visibility = View.VISIBLE
            }
        }

        // Empty strings become null, so bindImage gets either a real value or none.
        val imgUrl = if (info.img.isNullOrEmpty()) null else info.img
        val imgRef = if (info.placeHolder.isNullOrEmpty()) null else info.placeHolder
        bindImage(imgUrl, holder.image, info, imgRef)

        if (loaded) {
            val values: RenderValues? = info.rawData
            val context = holder.itemView.context
            // The listener captures this row's raw data and context, and on click it dispatches
            // the document's nav event specs with them.
            holder.itemView.setOnClickListener { applyNavEvents(this, values, context) }
        }
        // Forces the row visible even if an earlier bind hid it.
        holder.itemView.visibility = View.VISIBLE
    }

    // Text is capped at 150 characters per visible line.
    private fun bindText(text: String, view: TextView?) {
        var text1 = text
        if (view != null) {
            // Example: maxLines 2 caps the text at 300 characters and sets END ellipsizing. Empty
            // text or maxLines 0 makes the view INVISIBLE, and contentDescription gets the
            // possibly shortened text in every case.
            if (!TextUtils.isEmpty(text1) && view.maxLines > 0) {
                val maxLength = 150 * view.maxLines
                if (maxLength > 0 && text1.length > maxLength) {
                    text1 = text1.substring(0, maxLength)
                    view.ellipsize = TextUtils.TruncateAt.END
                }
                view.text = text1
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }
            view.contentDescription = text1
        }
    }

    open fun bindImage(imgUrl: String?, holderImageView: ImageView?, row: RI?, imgRef: String?) {
        // Loads through RowImageLoader when either the URL or the reference is non-empty, unless
        // the view carries the no_placeholder tag, in which case the image is cleared. With
        // neither value, the image is cleared and the view's visibility is left as it was.
        if (!TextUtils.isEmpty(imgUrl) || !TextUtils.isEmpty(imgRef)) {
            if (holderImageView != null) {
                holderImageView.visibility = View.VISIBLE
                if (holderImageView.getTag(R.id.no_placeholder) != null) {
                    holderImageView.setImageBitmap(null)
                } else {
                    RowImageLoader.loadImageWithUrl(imgUrl, imgRef, holderImageView)
                }
            }
        } else {
            holderImageView?.setImageBitmap(null)
        }
    }

    protected fun getNodeOrMissing(): JsonNode {
        val node = this.node
        return node ?: MissingNode.getInstance()
    }

    /**
     * Asks the current theme for this row's style node from the render type, the stored node and
     * the document's row theme override; the document must be set, since it is asserted with !!.
     */
    protected open fun resolveRow(): JsonNode {
        val theme: EventTheme = themeHelper.theme
        val rowRenderType: RowRenderType? = renderType
        val bestNode: JsonNode = this.getNodeOrMissing()
        val findNavDoc = this.findNavDoc()
        return theme.getRow(rowRenderType, bestNode, findNavDoc!!.rowThemeOverride)
    }

    open fun bindStyles(viewholder: VH?, row: RI?) {
        // Colours come from RowColorMap by render type, with an empty map when the type is unset
        // or has no entry, so each Themer call then gets a null colour. Any view reference the
        // layout lacks is skipped.
        val theme: JsonNode = resolveRow()
        val rowRenderType: RowRenderType? = this.renderType
        val colorMap: Map<String, ContrastModeColor> = if (rowRenderType == null) emptyMap()
            else RowColorMap.colorsFor(rowRenderType)
                ?: emptyMap()

        viewholder!!
        Themer.applyViewStyle(viewholder.itemView, theme, colorMap["background"])
        viewholder.title?.let {
            Themer.applyTextStyle("title", it, theme, colorMap["title"])
        }
        viewholder.subtitle?.let {
            Themer.applyTextStyle("subtitle", it, theme, colorMap["subtitle"])
        }
        viewholder.badge?.let {
            Themer.applyTextStyle("badge", it, theme, colorMap["badge"])
        }
        viewholder.imageArrow?.let {
            Themer.applyDisclosureIndicator("list_row", it, theme)
        }
        viewholder.image?.let {
            Themer.applyImageStyle("image_view", it, theme)
        }
        viewholder.horizontalDivider?.let {
            Themer.applyHighlight("title", it, theme, colorMap["divider"])
        }
    }

    /** RowRenderType.getInflater sets the inflater up through init. */
    override fun init(doc: RenderableNavDoc?, type: RowRenderType) {
        super.init(doc, type)
        // Must follow super.init; setRenderState asserts the document, so init with a null doc
        // throws unless findNavDoc is overridden.
        setRenderState(doc, type)
    }

    /** The list adapters bind the row's values here, then its styles through RowInflater's bindRow. */
    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(holder: RowInflater.ViewHolder, rowInfo: BaseRowInfo) {
        bindRow(holder as VH?, rowInfo as RI?)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindRow(holder: RowInflater.ViewHolder?, rowInfo: BaseRowInfo?) {
        // This overload applies styles only, while the typed bindRow above binds the values.
        bindStyles(holder as VH?, rowInfo as RI?)
    }

    fun setRenderState(renderableNavDoc: RenderableNavDoc?, rowRenderType: RowRenderType) {
        // The document is stored before it is read back through findNavDoc; the document's grid
        // setting then picks cell or row layout on the render type, and renderType is assigned
        // last.
        renderableDoc = renderableNavDoc
        val doc: NavDoc = findNavDoc()!!
        if (doc.useGridLayout()) {
            rowRenderType.renderCellLayout()
        } else {
            rowRenderType.renderRowLayout()
        }
        renderType = rowRenderType
    }

    /**
     * Looks up each child id once, at construction; an id missing from the layout leaves its field
     * null, and the bind methods skip null views.
     */
    open class RowViewHolder(view: View) :
            RowInflater.ViewHolder(view) {
        @JvmField
        var title: TextView? = null
        @JvmField
        var subtitle: TextView? = null
        @JvmField
        var badge: TextView? = null
        @JvmField
        var image: ImageView? = null
        @JvmField
        var imageArrow: ImageView? = null
        @JvmField
        var backgroundImage: ImageView? = null
        @JvmField
        var backgroundOverlay: View? = null
        @JvmField
        var horizontalDivider: View? = null

        init {
            title = view
                .findViewById(R.id.title)
            subtitle = view
                .findViewById(R.id.subtitle)
            image = view
                .findViewById(R.id.image)
            badge = view
                .findViewById(R.id.badge)
            imageArrow = view
                .findViewById(R.id.image_arrow)
            backgroundImage = view
                .findViewById(R.id.backgroundImage)
            backgroundOverlay = view
                .findViewById(R.id.backgroundOverlay)
            horizontalDivider = view
                .findViewById(R.id.horizontalDivider)
        }
    }

    companion object {
        protected const val TAG: String = "BaseRowInflater"

        /**
         * Shared by all inflaters; resolveRow reads its current theme on every style pass.
         */
        @JvmField
        var themeHelper: ThemeHelper = ThemeHelper.getInstance()

        @JvmStatic
        fun loadRows(inflater: BaseRowInflater<*, *>, node: JsonNode?): ViewGroup {
            return inflater.loadRows(node, null)
        }

        @JvmStatic
        fun forNavDoc(rowNavDoc: RowNavDoc): BaseRowInflater<*, *> {
            // Throws ClassCastException if the document's inflater is not a BaseRowInflater.
            return rowNavDoc.inflater as BaseRowInflater<*, *>
        }

        /**
         * Runs on each click and throws if the inflater's document is null by then.
         */
        private fun applyNavEvents(baseRowInflater: BaseRowInflater<*, *>, values: RenderValues?, context: Context) {
            val doc: NavDoc = baseRowInflater.findNavDoc()!!
            NavEventDispatcher.dispatchEvents(
                    doc.navEventSpecs, null, values, context
            )
        }
    }
}
