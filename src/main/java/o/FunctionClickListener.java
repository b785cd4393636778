/*
 * Adapts a Kotlin Function0 to a click listener: each click invokes the function once and discards
 * its result.
 */
package o;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements View.OnClickListener {
    private Function0 function;

    @Override
    public void onClick(View view) {
        function.invoke();
    }

    public FunctionClickListener(Function0 function0) {
        this.function = function0;
    }
}
