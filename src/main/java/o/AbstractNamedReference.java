/*
 * Declares an abstract subtype of PollingKtCountdownTimer3 that implements SQLException, passing
 * all constructor arguments to the parent unchanged.
 */
package o;

abstract class AbstractNamedReference extends PollingKtCountdownTimer3 implements SQLException {
    AbstractNamedReference(int i, String str, Class<?> cls) {
        super(i, str, cls);
    }
}
