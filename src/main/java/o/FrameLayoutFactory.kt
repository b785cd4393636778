/*
 * Creates a FrameLayout for a context, assigns it an id from ViewIdGenerator.nextId and sizes it
 * MATCH_PARENT both ways.
 */
package o

import android.content.Context
import android.view.View
import android.widget.FrameLayout

object FrameLayoutFactory : (Context) -> View {
  override fun invoke(context: Context): View =
    FrameLayout(context).apply {
      id = ViewIdGenerator.nextId()
      layoutParams =
        FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT,
        )
    }
}
