package o;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.prirero.android.helpers.ThemeHelper;

/** The dot that marks a message row whose status is not "read": a small circle in the theme's primary colour. */
public final class PlaceholderDrawable extends ShapeDrawable {

    public PlaceholderDrawable() {
        super(new OvalShape());
        getPaint().setColor(ThemeHelper.getInstance().getColorPrimary());
        int size = (int) DeviceUtils.dpToPx(10f);
        setIntrinsicWidth(size);
        setIntrinsicHeight(size);
    }
}
