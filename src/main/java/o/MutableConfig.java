/*
 * Adds setters to Config for storing an option's value, optionally with a priority.
 */
package o;

import androidx.camera.core.impl.Config;

public interface MutableConfig extends Config {
    <ValueT> void setOption(Option<ValueT> option, OptionPriority optionPriority, ValueT value);

    <ValueT> void setOption(Option<ValueT> option, ValueT value);
}
