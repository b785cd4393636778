/*
 * Wraps an optional TransformationMethod and adds emoji processing to its output. In the layout
 * editor, getTransformation returns the text untouched. Otherwise it runs the delegate first and
 * passes a non-null result to EmojiProcessor, but only when the processor's load state is 1. Focus
 * changes are forwarded to the delegate when one exists.
 */
package o;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

class TransformationMethodWrapper implements TransformationMethod {
    private final TransformationMethod delegate;

    TransformationMethodWrapper(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, focused, direction, previouslyFocusedRect);
        }
    }

    public TransformationMethod getDelegate() {
        return this.delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        CharSequence charSequence2 = charSequence;
        if (transformationMethod != null) {
            charSequence2 = transformationMethod.getTransformation(charSequence, view);
        }
        // A null result, or any load state other than 1, returns the delegate's output as it is.
        return (charSequence2 == null || EmojiProcessor.getInstance().getLoadState() != 1) ? charSequence2 : EmojiProcessor.getInstance().process(charSequence2);
    }
}
