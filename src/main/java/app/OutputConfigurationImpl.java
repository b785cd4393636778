/*
 * Pairs an Android camera OutputConfiguration with an optional text string inside a ConfigHolder,
 * which becomes the impl object stored by the base class. The Surface constructor and
 * fromConfiguration both build a ConfigHolder, while the Object constructor hands any value
 * straight to the base. setText and getText cast impl to ConfigHolder without checking it, whereas
 * getOutputConfiguration checks the type first.
 */
package app;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

class OutputConfigurationImpl
extends OutputConfigurationBase {
    OutputConfigurationImpl(Surface surface) {
        this(new ConfigHolder(new OutputConfiguration(surface)));
    }

    OutputConfigurationImpl(Object object) {
        super(object);
    }

    static OutputConfigurationImpl fromConfiguration(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationImpl(new ConfigHolder(outputConfiguration));
    }

    @Override
    public void setText(String text) {
        ((ConfigHolder)this.impl).text = text;
    }

    @Override
    public String getText() {
        return ((ConfigHolder)this.impl).text;
    }

    @Override
    public Object getOutputConfiguration() {
        // impl can hold a non-ConfigHolder value when it came through the Object constructor; that
        // case raises IllegalArgumentException.
        if (!(this.impl instanceof ConfigHolder)) {
            throw new IllegalArgumentException();
        }
        return ((ConfigHolder)this.impl).configuration;
    }

    static final class ConfigHolder {
        final OutputConfiguration configuration;
        String text;

        ConfigHolder(OutputConfiguration outputConfiguration) {
            this.configuration = outputConfiguration;
        }

        public final boolean equals(Object object) {
            if (!(object instanceof ConfigHolder)) {
                return false;
            }
            object = (ConfigHolder)object;
            // Both fields take part, and Objects.equals lets a null text match another null text.
            return Objects.equals(this.configuration, ((ConfigHolder)object).configuration) && Objects.equals(this.text, ((ConfigHolder)object).text);
        }

        public final int hashCode() {
            int configHash = this.configuration.hashCode() ^ 31;
            String value = this.text;
            int textHash = value == null ? 0 : value.hashCode();
            // (configHash << 5) - configHash is configHash * 31, which is then XORed with the text
            // hash, and a null text counts as 0. For example, a configuration hash of 0 gives
            // configHash 31, then 961, so the result with null text is 961.
            return textHash ^ (configHash << 5) - configHash;
        }
    }
}
