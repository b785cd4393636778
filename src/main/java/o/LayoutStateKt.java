/*
 * Gives a Compose TextMeasurer that is kept across recompositions. It is rebuilt only when the
 * font family resolver, density or layout direction taken from composition locals changes, or when
 * nothing has been remembered yet. The start and end group calls must stay paired and in this
 * order.
 */
package o;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.unit.LayoutDirection;

public final class LayoutStateKt {
    public static final TextMeasurer rememberLayoutState(Composer composer) {
        int i = 0;
        composer.startReplaceableGroup(1538166871);
        Object[] keys = new Object[]{composer.consume(CompositionLocalsKt.getLocalFontFamilyResolver()), composer.consume(CompositionLocalsKt.getLocalDensity()), composer.consume(CompositionLocalsKt.getLocalLayoutDirection()), Integer.valueOf(8)};
        composer.startReplaceableGroup(-568225417);
        boolean invalid = false;
        // Calls changed on all four keys without stopping at the first change, so every key is
        // checked on each composition.
        while (i < 4) {
            invalid |= composer.changed(keys[i]);
            i++;
        }
        Object cachedValue = composer.rememberedValue();
        if (invalid || cachedValue == Composer.Companion.getEmpty()) {
            Object state = new TextMeasurer((FontFamily.Resolver) keys[0], (Density) keys[1], (LayoutDirection) keys[2], ((Integer) keys[3]).intValue());
            composer.updateRememberedValue(state);
            cachedValue = state;
        }
        composer.endReplaceableGroup();
        TextMeasurer textMeasurer = (TextMeasurer) cachedValue;
        composer.endReplaceableGroup();
        return textMeasurer;
    }
}
