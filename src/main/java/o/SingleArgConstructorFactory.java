/*
 * Builds a SingleArgInstance from the call stack's value and ignores observerSink.
 */
package o;

public final class SingleArgConstructorFactory implements InstanceFactory {

    @Override
    public Object create(CallStack callStack, ObserverSink observerSink) {
        return new SingleArgInstance(callStack.value);
    }
}
