/*
 * Guards against use after release: checkNotReleased throws IllegalStateException once
 * setReleased(true) has been called. The constructors allow subclasses only within this package.
 */
package app;

public abstract class ReleaseGuard {
    public abstract void checkNotReleased();

    abstract void setReleased(boolean released);

    private ReleaseGuard() {
    }

    ReleaseGuard(byte b) {
        this();
    }

    public static final class Default extends ReleaseGuard {
        /**
         * Volatile, so a release on one thread is seen by checkNotReleased on another thread.
         */
        private volatile boolean released;

        public Default() {
            super((byte) 0);
        }

        @Override
        public final void setReleased(boolean released) {
            // Passing false clears the flag, and later checks pass again.
            this.released = released;
        }

        @Override
        public final void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
