/*
 * A two-argument Kotlin function. Its first argument must be a PrireRoEvent and its second a
 * Boolean. It passes both, with the stored activity and view model, to the static native method
 * PrireRoActivity.native_onBookmarkMouseUpEvent and returns that call's result cast to Unit. The
 * final int argument is derived from the length of the current application's package name, which
 * is looked up reflectively through ActivityThread.currentApplication.
 */
package o;

import android.content.Context;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.activation.ActivationViewModel;
import com.prirero.android.domain.data.model.PrireRoEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PrireRoEventHandler implements Function2 {
    private PrireRoActivity activity;
    private ActivationViewModel model;

    public PrireRoEventHandler(final PrireRoActivity activity, final ActivationViewModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        try {
            return (Unit) PrireRoActivity.native_onBookmarkMouseUpEvent(new Object[]{activity, model, ((PrireRoEvent)o), ((Boolean)o2)}, -397537765, 397537767, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke((Object)null)).getApplicationContext().getPackageName().length() - 1101113740);
        } catch (Throwable thrown) {
            // Any failure, including a ClassCastException from the argument casts, is rethrown
            // unchanged as an undeclared throwable.
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is, and
        // the method never returns normally.
        throw (T) thrown;
    }
}
