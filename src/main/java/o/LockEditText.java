package o;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** A password field of the app lock's screens. */
public class LockEditText extends TextInputEditText {
    public LockEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
