/*
 * Only screens and handled lack defaults, so each construction must supply them. handled is the
 * one var, and as a data-class property it still takes part in equals, hashCode and copy.
 */
package o

import com.prirero.android.modules.qrscanner.BorderColor
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/**
 * Complete state of scanner screen
 */
data class ScannerUiState(
        val active: Boolean = false,
        val title: String? = null,
        val subtitle: String? = null,
        val message: String? = null,
        val screens: List<ScannerScreen>,
        val visibility: BottomSheetVisibility = BottomSheetVisibility.HIDDEN,
        val borderColor: BorderColor = BorderColor.None,
        var handled: Boolean
) {
    /**
     * Replaces the generated toString and prints all eight properties in declaration order, each
     * under a label of its own rather than its property name.
     */
    override fun toString(): String =
        "ChaCha20Poly1305KeyManager2(removeAppearanceStreamGenerator=$active, onScreenBlur=$title" +
            ", BuiltInFictitiousFunctionClassFactory=$subtitle, effectTypeIsVoIP=$message" +
            ", setIconSize=$screens, ProtoBufTypeBuilder=$visibility" +
            ", native_onBookmarkMouseUpEvent=$borderColor, findIgnoreUnknownProperties=$handled)"
}
