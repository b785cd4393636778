package common

import android.content.Context
import android.widget.ArrayAdapter
import com.prirero.android.models.ActivationInfo

/**
 * The choices of a spinner field of an activation form. The spinner shows each value's text; the
 * form sends the identifier at the selected position of values.
 */
class ActivationValueAdapter(context: Context, val values: List<ActivationInfo.Value?>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, values.map { it?.text.orEmpty() })
