/*
 * Holds a single Singletons instance, built when the nested Holder class is first initialized.
 * That happens on the first getInstance call.
 */
package o;

public final class Singletons {

    /**
     * The byte argument is ignored; this only calls the private constructor.
     */
    Singletons(byte b) {
        this();
    }

    private Singletons() {
    }

    public static final class Holder {
        private static final Singletons INSTANCE = new Singletons((byte) 0);

        public static Singletons getInstance() {
            return INSTANCE;
        }
    }
}
