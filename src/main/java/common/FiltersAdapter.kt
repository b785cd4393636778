package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import com.prirero.android.databinding.FilterExpandableListRowBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

/**
 * The remote filters screen's list: one group per filter with its values as checkable children.
 * Clicks on a group header clear its choices; clicks on a value toggle it.
 */
class FiltersAdapter(private val contrastModeHelper: ContrastModeHelper) : BaseExpandableListAdapter() {
    var groups: List<Map.Entry<String, List<String>>> = emptyList()
    var children: List<Map.Entry<String, List<String>>> = emptyList()
    var onGroupClick: ((String) -> Unit)? = null
    var onChildClick: ((String, String) -> Unit)? = null

    private fun chosen(groupName: String) = children.firstOrNull { it.key == groupName }?.value.orEmpty()

    override fun getGroupCount() = groups.size

    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].value.size

    override fun getGroup(groupPosition: Int) = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) = groups[groupPosition].value[childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { FilterExpandableListRowBinding.bind(it) }
            ?: FilterExpandableListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val groupName = groups[groupPosition].key
        binding.headerLabel.text = groupName
        binding.labelClear.text = TranslationHelper.getInstance().translate("filters.clear")
        binding.labelClear.visibility = if (chosen(groupName).isEmpty()) View.GONE else View.VISIBLE
        binding.clearGroupContainer.setOnClickListener { onGroupClick?.invoke(groupName) }
        binding.textIcon.rotation = if (isExpanded) 180f else 0f
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            binding.headerLabel.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        }
        return binding.root
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? CheckedTextView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        val groupName = groups[groupPosition].key
        val value = getChild(groupPosition, childPosition)
        view.text = value
        view.isChecked = value in chosen(groupName)
        view.setOnClickListener { onChildClick?.invoke(groupName, value) }
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true
}
