/*
 * Supplies configuration as a map of string values. DEFAULT is a BuiltConfig made from a new
 * builder's values after that builder is locked.
 */
package o;

import java.util.Collections;
import java.util.Map;

public interface ScannerConfig {
    /**
     * DEFAULT is computed once, when the interface is initialized.
     */
    public static final ScannerConfig DEFAULT = createDefault();

    static ScannerConfig createDefault() {
        // An empty-values instance is created here but not used.
        new ScannerConfig() {
            @Override
            public final Map<String, String> getValues() {
                return Collections.emptyMap();
            }
        };
        BuiltConfig.Builder builder = new BuiltConfig.Builder();
        builder.locked = true;
        return new BuiltConfig(builder.values);
    }

    Map<String, String> getValues();
}
