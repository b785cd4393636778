/*
 * Forwards every Config query unchanged to the object returned by getDelegate, so an implementer
 * supplies only that one method. Each default method calls getDelegate anew, so changing what it
 * returns changes the answers to all later calls.
 */
package common;

import java.util.Set;

/**
 * An interface that delegates all methods defined in {@link androidx.camera.core.impl.Config} to another
 * {@link androidx.camera.core.impl.Config} object.
 */
public interface ConfigDelegate extends androidx.camera.core.impl.Config {

    /**
     * Called on every forwarded query, so a null result makes each default method throw
     * NullPointerException.
     */
    androidx.camera.core.impl.Config getDelegate();

    @Override
    default Set<OptionPriority> getPriorities(Option<?> option) {
        return getDelegate().getPriorities(option);
    }

    @Override
    default boolean containsOption(
            Option<?> option) {
        return getDelegate().containsOption(option);
    }

    @Override
    default OptionPriority getOptionPriority(Option<?> option) {
        return getDelegate().getOptionPriority(option);
    }

    @Override
    default <ValueT> ValueT retrieveOption(Option<ValueT> option) {
        return getDelegate().retrieveOption(option);
    }

    /**
     * The fallback value is passed through untouched, and the delegate decides whether to return
     * it.
     */
    @Override
    default <ValueT> ValueT retrieveOption(
            Option<ValueT> option,
            ValueT valueToReturnIfAbsent) {
        return getDelegate().retrieveOption(option,
                valueToReturnIfAbsent);
    }

    @Override
    default <ValueT> ValueT retrieveOptionWithPriority(Option<ValueT> option,
            OptionPriority priority) {
        return getDelegate().retrieveOptionWithPriority(option, priority);
    }

    @Override
    default Set<Option<?>> listOptions() {
        return getDelegate().listOptions();
    }

    /**
     * Prefix matching and the callback calls happen entirely inside the delegate.
     */
    @Override
    default void findOptions(String prefix,
            OptionMatcher callback) {
        getDelegate().findOptions(prefix, callback);
    }
}
