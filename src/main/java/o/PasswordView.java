/*
 * View that passes the string resource pspdf__password to BasePasswordView as its label, from each
 * of the three standard view constructors.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

import com.pspdfkit.R;

/**
 * View labelled with the password string.
 */
public class PasswordView extends BasePasswordView {

    public PasswordView(Context context) {
        // Each constructor reads the string from the given context's resources before calling
        // super.
        super(context, context.getResources().getString(R.string.pspdf__password));
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs, context.getResources().getString(R.string.pspdf__password));
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, context.getResources().getString(R.string.pspdf__password));
    }
}
