package common

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's alert dialog builder: AppCompat's, in the given theme or the app's dialog theme. */
open class DialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    AlertDialog.Builder(context, themeResId)
