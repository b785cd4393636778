/*
 * Chooses a mode handler: 1 gives the alternate handler, while 0 and every other value give a new
 * default one.
 */
package o;

public final class ScaledDurationField {
    static ModeHandler create(int i) {
        if (i != 0) {
            if (i != 1) {
                return new DefaultModeHandler();
            }
            return new AlternateModeHandler();
        }
        return new DefaultModeHandler();
    }
}
