package common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling root of the blocks screen, which BlocksFragmentView sends back to the top.
 */
public class ScrollerView extends ScrollView {
    public ScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetScroll() {
        scrollTo(0, 0);
    }
}
