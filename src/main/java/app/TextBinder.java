/*
 * Abstract binder that writes a string into a TextView, with nested Wrapper and empty Marker
 * interfaces.
 */
package app;

import android.widget.TextView;

public abstract class TextBinder {
    public abstract void bindText(TextView textView, String text);

    public static interface Wrapper {
        public Wrapper wrap(BinderOption option);

        public TextBinder getOwner();
    }

    public static interface Marker {
    }
}
