/*
 * Offers line end types as picker items, each paired with a preview, and reports the chosen type
 * to an optional listener. createItems is static because it runs inside the superclass constructor
 * call, before this instance's fields are set. It turns the given types into items in their given
 * order. The superclass later calls onItemPicked, which casts the picked value back to a line end
 * type and forwards it.
 */
package app;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;

import java.util.ArrayList;
import java.util.List;

public class LineEndPicker extends a {
    private LineEndTypeListener listener;

    public interface LineEndTypeListener {
        /**
         * Called when a line end type is picked.
         *
         * @param lineEndTypePicker The line end type picker that generated this callback.
         * @param lineEndType The line end type that was picked.
         */
        void onLineEndTypePicked(LineEndPicker lineEndTypePicker, LineEndType lineEndType);
    }

    public LineEndPicker(Context context,
                         String annotationName,
                         List<LineEndType> lineEnd,
                         LineEndType selectedLineEnd,
                         boolean isLeftLineEnd,
                         LineEndTypeListener listener) {
        super(context, annotationName, createItems(context, lineEnd, isLeftLineEnd), selectedLineEnd);
        this.listener = listener;
    }

    private static List<a.b<LineEndType>> createItems(Context context,
                                                      List<LineEndType> lineEndTypes,
                                                      boolean isFirst) {
        final List<a.b<LineEndType>> items = new ArrayList<>();
        final pk theme = pk.a(context);

        // Two density-independent pixels converted to pixels and truncated, e.g. 6 at a density
        // factor of 3. This width and the stroke color are shared by every preview.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics());
        int strokeColor = theme.a();

        for (LineEndType lineEndType : lineEndTypes) {
            // isFirst puts the type in the first end argument and NONE in the second, or the
            // reverse, so each preview shows only one end.
            ne drawable = new ne(
                context,
                strokeColor,
                (float) strokeWidth,
                LinePreviewStyle.DEFAULT,
                (isFirst) ? lineEndType: LineEndType.NONE,
                (!isFirst) ? lineEndType: LineEndType.NONE
            );
            items.add(new a.b<>(drawable, lineEndType));
        }

        return items;
    }

    @Override
    public void onItemPicked(Object pickedItem) {
        LineEndType lineEndType = (LineEndType) pickedItem;
        // With a null listener the pick is simply dropped.
        if (listener != null) {
            listener.onLineEndTypePicked(this, lineEndType);
        }
    }
}
