/*
 * Holds one shared AeadWrapper, created when the class loads. getInstance returns that same
 * DefaultWrapper, which supplies its own stored factory key and takes its config from
 * ConfigDefaults.
 */
package o;

public class DefaultWrapperHolder {

    private static final AeadWrapper INSTANCE = new DefaultWrapper();

    public static AeadWrapper getInstance() {
        return INSTANCE;
    }

    static final class DefaultWrapper implements AeadWrapper {
        /**
         * Built once per wrapper, so every getFactory call returns the same key object.
         */
        private final ObjectKey cachedFactory = ObjectKey.of(new Object());

        @Override
        public final ObjectKey getFactory() {
            return cachedFactory;
        }

        @Override
        public final androidx.camera.core.impl.Config getConfig() {
            return ConfigDefaults.defaultConfig();
        }
    }
}
