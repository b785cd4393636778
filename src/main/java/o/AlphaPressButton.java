/*
 * Dims the button to half opacity while its drawable state holds the pressed state, and restores
 * full opacity once that state is gone. The isDimmed flag records the current dimming, so setAlpha
 * runs only when that changes and not on every state update.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

@Deprecated
public class AlphaPressButton extends Button {
    private boolean isDimmed;

    public AlphaPressButton(Context context) {
        super(context);
    }

    public AlphaPressButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AlphaPressButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void drawableStateChanged() {
        int[] drawableState = getDrawableState();
        int length = drawableState.length;
        // The scan sets pressed to 1 only when it finds the pressed state, so an empty state array
        // counts as not pressed and undoes any dimming.
        int i = 0;
        int pressed = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (drawableState[i] == 16842919) { // android.R.attr.state_pressed
                if (!this.isDimmed) {
                    setAlpha(0.5f);
                    this.isDimmed = true;
                }
                pressed = 1;
                break;
            } else {
                i++;
            }
        }
        if (this.isDimmed && pressed == 0) {
            setAlpha(1.0f);
            this.isDimmed = false;
        }
        super.drawableStateChanged();
    }
}
