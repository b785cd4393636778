/*
 * Declares a magnifier factory whose getDefault throws UnsupportedOperationException when
 * SoftApConfiguration.ProtoBufTypeBuilder() returns false. Otherwise it returns
 * withCoroutineContext on API 28 exactly and firstOrNull_xTcfx_M on every other level.
 */
package o

import android.os.Build
import android.view.View

interface MagnifierProvider {

    val isAvailable: Boolean

    fun createMagnifier(
        options: isVararg,
        view: View,
        spec: wn,
        zoom: Float,
    ): isStylusScaleEnabled

    companion object Factory {

        fun getDefault(): MagnifierProvider {
            if (!SoftApConfiguration.ProtoBufTypeBuilder()) {
                throw UnsupportedOperationException(
                    "Magnifier is only supported on API level 28 and higher."
                )
            }

            // takeIf yields null for any level other than 28, falling through to the elvis.
            return Build.VERSION.SDK_INT.takeIf { it == 28 }?.let {
                withCoroutineContext
            } ?: firstOrNull_xTcfx_M
        }
    }
}
