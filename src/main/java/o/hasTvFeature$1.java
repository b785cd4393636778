/*
 * A Runnable that hands a retrieved Typeface to the callback on whichever thread runs it.
 * hasTvFeature posts it to its Handler.
 */
package o;

import android.graphics.Typeface;

final class hasTvFeature$1 implements Runnable {
    final hasTvFeature outer;
    final _fromString.BuiltInFictitiousFunctionClassFactory val$callback;
    final Typeface val$typefaceResult;

    hasTvFeature$1(hasTvFeature outer, _fromString.BuiltInFictitiousFunctionClassFactory callback, Typeface typeface) {
        this.outer = outer;
        this.val$callback = callback;
        this.val$typefaceResult = typeface;
    }

    @Override
    public final void run() {
        this.val$callback.onTypefaceRetrieved(this.val$typefaceResult);
    }
}
