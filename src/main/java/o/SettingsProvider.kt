package o

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.TypedValue
import android.content.SharedPreferences
import android.view.WindowManager
import common.TranslationHelper

/** What the app lock manager reads: the lock's properties, the app's texts and its encrypted preferences. */
object SettingsProvider {
    @JvmStatic
    fun lockPropertiesSource(): LockPropertiesSource = LockStateStore.instance

    @JvmStatic
    fun stringResolver(): TranslationHelper = TranslationHelper.getInstance()

    @JvmStatic
    fun openEncryptedPreferences(name: String): SharedPreferences = Injection.openEncryptedPreferences(name)
}

/** The code that a reset e-mail carried, and whose device it was sent for. */
class ResetCodeInfo(@JvmField val ownerId: String, @JvmField val code: String)

/** The app lock's pending reset: the code that AppLockPresenter stored when it sent the e-mails. */
object AppLockRegistry {
    /** The stored code is read on each call, so there is nothing to set up. */
    fun ensureInitialized() {}

    @JvmStatic
    fun currentInfo(): ResetCodeInfo? = SettingsProvider.openEncryptedPreferences("appLockPreferences")
        .getString("resetAppCode", null)?.takeIf { it.isNotEmpty() }
        ?.let { ResetCodeInfo(UdidProvider.getUdid(), it) }
}

/** The lock screens' window: no screenshots or recents thumbnails of it. */
object ActivityHelper {
    @JvmStatic
    fun enableSecureWindow(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /** A length in points (density-independent) in this screen's pixels. */
    @JvmStatic
    fun pointsToPixels(points: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, points, Resources.getSystem().displayMetrics)

    /** Whether the device has any camera; false without a context. */
    @JvmStatic
    fun hasCamera(context: Context?): Boolean =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true
}
