/*
 * A Toolbar that wraps its context in a ContextThemeWrapper with the theme returned by ff.b, then
 * colours itself from values obtained through l.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.Toolbar;

import com.pspdfkit.internal.ef;
import com.pspdfkit.internal.ff;
import com.pspdfkit.internal.l;

public class ThemedToolbar extends Toolbar {
    private ef colors;

    public ThemedToolbar(Context context) {
        // The wrapping sits inside the super call because it must be the first statement, so the
        // superclass inflates with the wrapped theme.
        super(new ContextThemeWrapper(context, ff.b(context)));
        applyTheme();
    }

    private void applyTheme() {
        // Each constructor ends here: the colors are kept in a field, then background, popup theme
        // and title text color are applied from them.
        this.colors = new l(getContext()).c();
        setBackgroundColor(this.colors.a());
        setPopupTheme(this.colors.b());
        setTitleTextColor(this.colors.c());
    }

    public ThemedToolbar(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, ff.b(context)), attrs);
        applyTheme();
    }

    public ThemedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, ff.b(context)), attrs, defStyleAttr);
        applyTheme();
    }
}
