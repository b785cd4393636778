/*
 * Converts rotation values between degree, Surface and EXIF forms, builds a scale animation that
 * shows or hides a view, and offers a sensor listener that reports device rotation snapped to
 * quarter turns. The conversions are pure functions. The animation changes the view's visibility
 * only when it ends. The listener remembers the last quarter it reported and calls its abstract
 * callback only when the snapped value differs.
 */
package o

import android.content.Context
import android.hardware.SensorManager
import android.media.ExifInterface
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object RotationUtils {
    @JvmStatic
    fun rotationToSurfaceRotation(rotation: Int): Int {
        // Adding 360 first maps -90 to 270; -450 still gives -90, and anything not a multiple of
        // 90 reaches the else and throws.
        return when (val degrees = (rotation + 360) % 360) {
            0 -> ExifInterface.ORIENTATION_NORMAL
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> throw RuntimeException("The peasant broke physics as we all know it. ($degrees) is not a valid degree")
        }
    }

    @JvmStatic
    fun rotationToDegrees(orientation: Int): Int {
        // Any other value, ROTATION_0 included, gives 0.
        return when (orientation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
    }

    @JvmStatic
    fun animateVisibility(view: View, visibility: Int): Animation {
        // For VISIBLE the view grows from 0 to full size about its centre; any other visibility
        // shrinks it from full size to 0.
        val animation = ScaleAnimation(
                if (visibility == View.VISIBLE) 0.0f else 1.0f,
                if (visibility == View.VISIBLE) 1.0f else 0.0f,
                if (visibility == View.VISIBLE) 0.0f else 1.0f,
                if (visibility == View.VISIBLE) 1.0f else 0.0f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f
        )
        animation.duration = 300
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Visibility is applied only at the end, so a view being hidden stays visible
                // while it shrinks; the returned animation is not started here.
                view.visibility = visibility
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })

        return animation
    }

    abstract class OrientationListener (context:Context):
            OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

        abstract fun onRotationChanged(rotation:Int)

        var lastRotation:Int = 0
        /**
         * The last quarter turn reported; it starts at 0, so an initial reading near 0 triggers no
         * callback.
         */
        var rotation:Int = 0

        override fun onOrientationChanged(orientation:Int) {
            if(orientation == ORIENTATION_UNKNOWN || quantize(orientation) == rotation) return;
            rotation = quantize(orientation)
            onRotationChanged(rotation)
        }

        // Snaps a sensor angle to the nearest quarter turn.
        private fun quantize(degrees:Int):Int {
            // For example, 350 and 30 give 0, 100 gives 90, 200 gives 180 and 300 gives 270.
            return if(degrees > 315 || degrees <= 45) {
                0
            }else if(degrees in 46..135) {
                90
            }else if(degrees in 136..225) {
                180
            }else if(degrees in 226..315) {
                270
            }else{
                0
            }
        }
    }
}
