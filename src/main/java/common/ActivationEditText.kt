package common

import android.content.Context
import com.google.android.material.textfield.TextInputEditText

/** A text field of an activation form; the field's id travels in its tag. */
class ActivationEditText(context: Context) : TextInputEditText(context)
