/*
 * Wraps a view in a Kotlin Function1 so a callback can hand that view to
 * BlocksFragmentView.enableViewOnHide, returning whatever that call returns.
 */
package o;

import android.view.View;

import com.prirero.android.ui.views.BlocksFragmentView;

import kotlin.jvm.functions.Function1;

public final class EnableViewOnHideFunction implements Function1 {

    private View view;

    public EnableViewOnHideFunction(View view) {
        this.view = view;
    }

    // The passed error is not used.
    @Override
    public final Object invoke(Object error) {
        return BlocksFragmentView.enableViewOnHide(this.view);
    }
}
