/*
 * Backs an Android Spinner with ActivationInfo.Value entries, using the platform's simple item
 * layout when closed and its drop-down layout when open, each showing toDisplayText of the value's
 * text.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prirero.android.models.ActivationInfo

class ValueSpinnerAdapter(
    private val inflaterSource: InflaterSource,
    val values: List<ActivationInfo.Value>
) : BaseAdapter() {
    override fun getCount() = values.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // attachToRoot is false, so parent only supplies layout params and the caller attaches the
        // returned view.
        return inflaterSource.layoutInflater.inflate(
            android.R.layout.simple_spinner_dropdown_item,
            parent,
            false
        ).apply { findViewById<TextView>(android.R.id.text1).setText(values[position].text.toDisplayText()) }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflaterSource.layoutInflater.inflate(
            android.R.layout.simple_spinner_item,
            parent,
            false
        ).apply { findViewById<TextView>(android.R.id.text1).setText(values[position].text.toDisplayText()) }
    }

    override fun getItem(position: Int) = values[position]

    /**
     * Position doubles as id, so the third value gets id 2.
     */
    override fun getItemId(position: Int) = position.toLong()
}
