/*
 * Fills an expandable filter list. Each group is a filter key, shown with a translated header and
 * a clear label. Each child is one of that key's possible values, shown as a checkable row. Rows
 * come from groups, while checked states are looked up in children by key, so both lists must use
 * the same keys. Taps never change either list here: they only call onChildClick or onGroupClick,
 * so checkmarks change only after the owner updates children and refreshes the list.
 */
package common

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import o.Localization

class FiltersAdapter(
    private val contrastHelper: ContrastModeHelper
) : BaseExpandableListAdapter() {

    /**
     * Defines mapping between filter keys and list of possible filter values.
     */
    var groups: List<Map.Entry<String, List<String>>> = emptyList()

    /**
     * Defines mapping between filter keys and list of checked filter values.
     */
    var children: List<Map.Entry<String, List<String>>> = emptyList()

    /**
     * Event to broadcast when filter value be checked.
     */
    var onChildClick: ((key: String, value: String) -> Unit)? = null

    /**
     * Event to broadcast when clear button be clicked.
     */
    var onGroupClick: ((key: String) -> Unit)? = null


    override fun getGroupCount() = groups.size

    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].value.size

    /**
     * Ids come from the hash codes of the key and of the value, so they stay the same across
     * updates as long as the strings do, which is what hasStableIds promises.
     */
    override fun getGroupId(groupPosition: Int) = groups[groupPosition].key.hashCode().toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int) = groups[groupPosition].value[childPosition].hashCode().toLong()

    override fun hasStableIds(): Boolean = true


    /**
     * Applies binding of filter key.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as it is; otherwise parent must be non-null for the inflation,
        // or the call throws.
        val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.filter_expandable_list_row, parent, false)

        val key = groups[groupPosition].key

        Themer.applyViewStyle(view, NullNode.instance, ContrastModeColor.Background3)

        view.findViewById<TextView>(R.id.header_label).apply {
            // The header text is translated from the key, e.g. key "room" looks up
            // "nav_personlist.filters.room".
            text = Localization.getInstance().translate("nav_personlist.filters.$key")
            Themer.applyTextStyle(null, this, NullNode.instance, ContrastModeColor.Foreground1)
        }
        // The clear listener is set on the label's LinearLayout parent, so a tap anywhere in that
        // layout clears the key.
        view.findViewById<TextView>(R.id.label_clear).apply {
            text = Localization.getInstance().translate("filters.clear")
            Themer.applyTextStyle(null, this, NullNode.instance, ContrastModeColor.Foreground1)
            (this.parent as? LinearLayout)?.setOnClickListener { onGroupClick?.invoke(key) }
        }

        return view
    }

    /**
     * Applies binding of filter's value item.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = (convertView ?: LayoutInflater.from(parent!!.context)
            .inflate(R.layout.simple_list_item_multiple_choice, parent, false)) as CheckedTextView

        val key = groups[groupPosition].key
        val value = groups[groupPosition].value[childPosition]
        view.apply {
            text = value
            contentDescription = value

            // Only a non-default contrast appearance tints the check mark, with the Foreground1
            // colour.
            if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
                val list = ColorStateList.valueOf(
                    contrastHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE)
                )
                checkMarkTintList = list
            }

            Themer.applyViewStyle(this, NullNode.instance, ContrastModeColor.Background2)
            Themer.applyTextStyle(null, this, NullNode.instance, ContrastModeColor.Foreground1)

            setOnClickListener { onChildClick?.invoke(key, value) }
        }
        // A value is checked when children has an entry for the same key that lists it. For
        // example, children holding "room" to ["A"] checks "A" under "room", while a key with no
        // entry leaves all of its rows unchecked.
        val isChecked = children.firstOrNull { it.key == key }?.value.orEmpty().contains(value)
        view.isChecked = isChecked

        return view
    }

    override fun getChild(groupPosition: Int, childPosition: Int) = groups[groupPosition].value[childPosition]

    override fun getGroup(groupPosition: Int) = groups[groupPosition].key

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

}
