/*
 * A Runnable that passes a non-zero failure reason to the callback's
 * BuiltInFictitiousFunctionClassFactory method when it runs.
 */
package o;

final class hasTvFeature$3 implements Runnable {
    final hasTvFeature outer;
    final _fromString.BuiltInFictitiousFunctionClassFactory val$callback;
    final int val$reason;

    hasTvFeature$3(hasTvFeature outer, _fromString.BuiltInFictitiousFunctionClassFactory callback, int i) {
        this.outer = outer;
        this.val$callback = callback;
        this.val$reason = i;
    }

    @Override
    public final void run() {
        this.val$callback.BuiltInFictitiousFunctionClassFactory(this.val$reason);
    }
}
