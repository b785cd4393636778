/*
 * Forwards a click to ArityFunction.dispatch, passing the held function and scroll direction; the
 * clicked view itself is never used.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageScrollDirection;

public final class ArityClickListener implements View.OnClickListener {
    private ArityFunction arity;
    private PageScrollDirection direction;

    public ArityClickListener(ArityFunction arity, PageScrollDirection direction) {
        this.arity = arity;
        this.direction = direction;
    }

    @Override
    public final void onClick(View view) {
        // The function's identity hash, not its hashCode, goes along with the two fixed ints.
        ArityFunction.dispatch(new Object[]{this.arity, this.direction}, -1962813450, 1962813450, System.identityHashCode(this.arity));
    }
}
