/*
 * Shows a dialog that the user cannot cancel while the device is offline, and offers a refresh or
 * a switch to offline mode. onCreate sets a light Material dialog theme. onCreateView then builds
 * a ComposeView whose content collects the connectivity monitor's status flow and dismisses the
 * fragment once an Online status arrives. A local isRefreshing flag ties together the Refresh
 * button, an effect that rechecks the connection and clears the flag, and the spinning refresh
 * icon. Colors come from ThemeHelper's accent and navigation bar colors and from the current
 * contrast mode.
 */
package com.prirero.android.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import common.AppServices
import common.ConnectionStatus
import common.ErrorReporter
import common.LocalContrastMode
import common.LocalTranslations
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A DialogFragment whose whole UI is Compose content; the only state it keeps is inside that
 * composition.
 */
class OfflineDialog : DialogFragment() {


    companion object {
        /**
         * Returns a new instance with no arguments bundle, so nothing needs restoring when the
         * fragment is recreated.
         */
        fun newInstance(): OfflineDialog = OfflineDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects the dialog if it runs before DialogFragment creates the dialog,
        // which is why it is done in onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With isCancelable false, the back key and taps outside do not close the dialog; it
        // closes only through the Online status or the offline-mode button.
        isCancelable = false
        // The window feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, and
            // that cancels both LaunchedEffect coroutines below.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Close the dialog as soon as the connection is back
                LaunchedEffect(Unit) {
                    // launchIn uses the LaunchedEffect scope, so collection stops when this
                    // composition is disposed. Dismissing allows state loss, so it also closes
                    // after the state was saved. The catch comes after onEach, so a failure there
                    // is logged as well; after any error the flow stops and the dialog no longer
                    // closes by itself.
                    AppServices.connectivityMonitor().statusFlow()
                        .filter { it == ConnectionStatus.Online }
                        .onEach { this@OfflineDialog.dismissAllowingStateLoss() }
                        .catch { ErrorReporter.log(it) }
                        .launchIn(this)
                }
                // The flag uses plain remember, so it resets to false whenever the view and its
                // composition are rebuilt.
                var isRefreshing by remember { mutableStateOf(false) }
                // A refresh re-checks the connection and keeps the spinner going for three seconds
                LaunchedEffect(isRefreshing) {
                    // The effect restarts on every change of the flag, but only the switch to true
                    // does any work. Setting it back to false at the end restarts the effect once
                    // more, and that run does nothing.
                    if (isRefreshing) {
                        AppServices.connectivityMonitor().recheck()
                        delay(3000L)
                        isRefreshing = false
                    }
                }
                val translations = LocalTranslations.current
                val themeHelper = ThemeHelper.getInstance()
                val navigationBarColor = Color(
                    themeHelper.parseColor(
                        themeHelper.theme.default.path("navigation_bar").path("background_color").asText(),
                        -1
                    )
                )
                // The accent color is used for the refresh button's content, label and icon tint.
                val accentColor = Color(ThemeHelper.getInstance().accentColor)
                // Each hard-coded color below switches on this flag. For example, the title is
                // drawn in 0xFFE4E6EB on a dark background and in 0xFF191A1A on a light one.
                val isDark = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark
                Column(
                    modifier = Modifier
                        .background(if (isDark) Color(0xFF484D51) else Color.White)
                        .padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier.padding(bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_offline),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(36.dp),
                            tint = if (isDark) Color(0xFFE4E6EB) else Color(0xFFBEBFC1)
                        )
                        Text(
                            text = translations.translate("offline.notification.title"),
                            color = if (isDark) Color(0xFFE4E6EB) else Color(0xFF191A1A),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Text(
                        text = translations.translate("offline.notification.message"),
                        modifier = Modifier.padding(bottom = 12.dp),
                        color = if (isDark) Color(0xFFB1B3B8) else Color(0xFF4B4C4E),
                        fontSize = 14.sp
                    )
                    Button(
                        onClick = {
                            isRefreshing = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = navigationBarColor,
                            contentColor = accentColor,
                            disabledBackgroundColor = Color.Transparent,
                            disabledContentColor = accentColor
                        )
                    ) {
                        Text(
                            text = translations.translate("offline.notification.refresh"),
                            modifier = Modifier.padding(end = 8.dp),
                            color = accentColor
                        )
                        // While isRefreshing is false, both the start and the target are 0, so the
                        // icon stays still. While it is true, the icon turns from 0 to 360 degrees
                        // every 2000 ms, restarting each cycle. A three-second refresh therefore
                        // shows about one and a half turns.
                        val transition = rememberInfiniteTransition()
                        val rotation by transition.animateFloat(
                            initialValue = 0f,
                            targetValue = if (isRefreshing) 360f else 0f,
                            animationSpec = infiniteRepeatable(tween(durationMillis = 2000, easing = LinearEasing))
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_offline_refresh),
                            contentDescription = null,
                            modifier = Modifier.rotate(rotation),
                            tint = accentColor
                        )
                    }
                    OutlinedButton(
                        onClick = {
                            AppServices.offlineModeManager().setOfflineMode(true)
                            this@OfflineDialog.dialog?.dismiss()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        border = BorderStroke(1.dp, navigationBarColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = navigationBarColor,
                            disabledBackgroundColor = Color.Transparent,
                            disabledContentColor = navigationBarColor
                        )
                    ) {
                        Text(
                            text = translations.translate("offline.notification.use_offline"),
                            color = navigationBarColor
                        )
                    }
                }
            }
        }
    }
}
