/*
 * Hands its superclass a title, one item per LineEndOption, and an initially selected option
 * chosen by findSelected, then keeps the listener for later picks. When the superclass reports a
 * picked item through onItemPicked, the item is cast back to LineEndOption and passed to the
 * listener, if one exists.
 */
package app;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;

import java.util.ArrayList;
import java.util.List;

public class LineEndPickerView extends com.pspdfkit.internal.views.inspector.views.a {
    private OnLineEndPickedListener listener;

    public interface OnLineEndPickedListener {
        void onBorderStylePicked(LineEndPickerView view, LineEndOption lineEndOption);
    }

    public LineEndPickerView(Context context, String title, List<LineEndOption> options, LineEndOption currentValue, OnLineEndPickedListener listener) {
        super(context, title, createItems(context, options), findSelected(options, currentValue));
        this.listener = listener;
    }

    private static List<com.pspdfkit.internal.views.inspector.views.a.b<LineEndOption>> createItems(Context context, List<LineEndOption> options) {
        ArrayList<com.pspdfkit.internal.views.inspector.views.a.b<LineEndOption>> items = new ArrayList<>();
        com.pspdfkit.internal.pk styler = com.pspdfkit.internal.pk.a(context);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 1 dp to pixels and the int cast
        // truncates the result; at density 2.0 the value is 2, and at 1.5 it is 1.
        int toolbarIconSize = (int) TypedValue.applyDimension(1, 1.0f, context.getResources().getDisplayMetrics());
        int toolbarIconColor = styler.a();
        for (LineEndOption option : options) {
            // Every item receives LineEndType.NONE for both of its ends, whatever the option is.
            LineEndType lineEndType = LineEndType.NONE;
            items.add(new com.pspdfkit.internal.views.inspector.views.a.b<>(new com.pspdfkit.internal.ne(context, toolbarIconColor, toolbarIconSize, option, lineEndType, lineEndType), option));
        }
        return items;
    }

    /**
     * Chooses the option to select: first one that equals the value, then one with the same type
     * and width, and otherwise the first option. An empty list throws IndexOutOfBoundsException,
     * and a null value throws NullPointerException at value.equals.
     */
    private static LineEndOption findSelected(List<LineEndOption> options, LineEndOption value) {
        for (LineEndOption option : options) {
            if (value.equals(option)) {
                return option;
            }
        }
        // The fallback matches on type and width only, so an option that is not equal but matches
        // on those two fields is still selected.
        for (LineEndOption option2 : options) {
            if (value.type == option2.type && value.width == option2.width) {
                return option2;
            }
        }
        return (LineEndOption) options.get(0);
    }

    @Override
    public void onItemPicked(Object item) {
        // Any item that is not a LineEndOption causes a ClassCastException here.
        LineEndOption option = (LineEndOption) item;
        OnLineEndPickedListener listener = this.listener;
        // Without a listener, a pick is silently ignored.
        if (listener != null) {
            listener.onBorderStylePicked(this, option);
        }
    }
}
