/*
 * Holds a composable that draws the white webcam icon without a content description.
 */
package o

import androidx.compose.runtime.Composable
import com.prirero.android.R

object WebcamIconContent {
    val content: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_webcam_white),
            null
        )
    }
}
