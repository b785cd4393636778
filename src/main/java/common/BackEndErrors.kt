package common

import androidx.fragment.app.FragmentManager
import o.ErrorReporter

/** Shows the error dialog of a failed server call: the text of key with the error code. */
fun FragmentManager.showBackEndError(code: Int, key: String) = ErrorReporter.showError(this, code, key)
