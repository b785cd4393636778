/*
 * Wraps composable content with app typography, shapes and one of two prebuilt color sets, picked
 * by whether the current appearance is non-default.
 */
@file:JvmName("AppRequestData")

package o

import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeHelper
import o.UniversalCaptureFragmentonCreateView11onBackPressed12
import o.addFocusables

/**
 * Built once at file load, starting from contrastPrimary where secondaryContent starts from
 * defaultPrimary.
 */
private val primaryContent = addFocusables.effectTypeIsVoIP(
    AppColors.contrastPrimary(),
    AppColors.primaryVariant(),
    AppColors.secondary()
)

// 4088 marks the nine trailing colors as unset
private val secondaryContent = addFocusables.BuiltInFictitiousFunctionClassFactory(
    AppColors.defaultPrimary(),
    AppColors.primaryVariant(),
    AppColors.secondary(),
    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 4088
)

/**
 * Passing enabled explicitly overrides the appearance check made in its default value.
 */
@Composable
fun AppRequestContent(
    enabled: Boolean = AppearanceSettings.current().appearance != ContrastModeHelper.Appearance.Default,
    content: @Composable () -> Unit,
) {
    UniversalCaptureFragmentonCreateView11onBackPressed12.BuiltInFictitiousFunctionClassFactory(
        if (enabled) primaryContent else secondaryContent,
        AppTypography.typography(),
        AppShapes.shapes(),
        content
    )
}
