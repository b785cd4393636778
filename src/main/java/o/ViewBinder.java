/*
 * Contract for producing a typed binding from a binding source and a view.
 */
package o;

import android.view.View;

public interface ViewBinder<T extends Binding> {
    T bind(BindingSource source, View view);
}
