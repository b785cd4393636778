/*
 * Keeps a state object across calls from the same composer position. The first call creates it
 * through StateFactory and stores it; later calls reuse the stored one. Every call then overwrites
 * its value with the argument passed in.
 */
package o;

public final class RememberKt {
    public static final <T> BooleanProvider<T> rememberMutableState(T state, Composer $composer) {
        $composer.startGroup(-1058319986);
        $composer.startGroup(-492369756);
        Object rememberedValue = $composer.rememberedValue();
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = StateFactory.createState(state);
            $composer.updateRememberedValue(rememberedValue);
        }
        $composer.endGroup();
        MutableState mutableState = (MutableState) rememberedValue;
        mutableState.setValue(state);
        $composer.endGroup();
        return (BooleanProvider) mutableState;
    }
}
