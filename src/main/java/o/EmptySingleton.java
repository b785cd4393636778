/*
 * One shared EmptySequence with no state, created once by the nested holder and returned by every
 * getInstance call.
 */
package o;

public final class EmptySingleton implements EmptySequence {
    EmptySingleton(byte b) {
        this();
    }

    private EmptySingleton() {
    }

    public static final class Holder {
        private static final EmptySingleton instance = new EmptySingleton((byte) 0);

        public static EmptySingleton getInstance() {
            return instance;
        }
    }
}
