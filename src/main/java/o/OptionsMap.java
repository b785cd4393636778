/*
 * Implements the camera Config interface over a TreeMap keyed by option id, where each option
 * keeps its values per priority. The from method copies any other Config into this shape, and
 * empty hands out one shared instance. Plain retrieval and getOptionPriority pick the priority
 * that sorts lowest in OptionPriority's natural order. retrieveOptionWithPriority reads one exact
 * priority instead.
 */
package o;

import android.util.ArrayMap;

import androidx.camera.core.impl.Config;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OptionsMap implements Config {
    /**
     * Compares ids only, so two options with equal id strings count as one key, and ids sharing a
     * prefix sort next to each other.
     */
    protected static final Comparator<Config.Option<?>> KEY_ORDER = (id1, id2) -> {
        return id1.getId().compareTo(id2.getId());
    };
    /**
     * One instance is shared by every empty() call; none of this class's methods change the map
     * after construction.
     */
    private static final OptionsMap EMPTY = new OptionsMap(new TreeMap(KEY_ORDER));
    protected final TreeMap<Config.Option<?>, Map<Config.OptionPriority, Object>> options;

    /**
     * Stores the map as given; findOptions relies on it being ordered by KEY_ORDER.
     */
    OptionsMap(TreeMap<Config.Option<?>, Map<Config.OptionPriority, Object>> options) {
        this.options = options;
    }

    public static OptionsMap from(Config config) {
        // Exact class match: only a plain OptionsMap is reused, while a subclass or any other
        // Config is copied.
        if (OptionsMap.class.equals(config.getClass())) {
            return (OptionsMap) config;
        }
        TreeMap<Config.Option<?>, Map<Config.OptionPriority, Object>> options = new TreeMap(KEY_ORDER);
        Iterator optionIterator = config.listOptions().iterator();

        while (optionIterator.hasNext()) {
            Config.Option<?> option = (Config.Option) optionIterator.next();
            Set<Config.OptionPriority> priorities = config.getPriorities(option);
            ArrayMap<Config.OptionPriority, Object> map = new ArrayMap();
            Iterator priorityIterator = priorities.iterator();

            while (priorityIterator.hasNext()) {
                Config.OptionPriority priority = (Config.OptionPriority) priorityIterator.next();
                // Copies every priority's value of the option, not just the winning one.
                map.put(priority, config.retrieveOptionWithPriority(option, priority));
            }

            options.put(option, map);
        }

        return new OptionsMap(options);
    }

    public static OptionsMap empty() {
        return EMPTY;
    }

    @Override
    public Set<Config.Option<?>> listOptions() {
        return Collections.unmodifiableSet(this.options.keySet());
    }

    @Override
    public boolean containsOption(Config.Option<?> id) {
        return this.options.containsKey(id);
    }

    @Override
    public <ValueT extends Object> ValueT retrieveOption(Config.Option<ValueT> id) {
        Map<Config.OptionPriority, Object> map = (Map) this.options.get(id);
        if (map == null) {
            throw new IllegalArgumentException("Option does not exist: " + id);
        } else {
            // Example: if an option holds values under two priorities, the one first in natural
            // order is returned.
            Config.OptionPriority priority = (Config.OptionPriority) Collections.min(map.keySet());
            return (ValueT) map.get(priority);
        }
    }

    @Override
    public <ValueT extends Object> ValueT retrieveOption(Config.Option<ValueT> id, ValueT valueIfMissing) {
        // Turns the missing-option exception from retrieveOption into the fallback value.
        try {
            return this.retrieveOption(id);
        } catch (IllegalArgumentException e) {
            return valueIfMissing;
        }
    }

    @Override
    public <ValueT extends Object> ValueT retrieveOptionWithPriority(Config.Option<ValueT> id, Config.OptionPriority priority) {
        Map<Config.OptionPriority, Object> map = (Map) this.options.get(id);
        if (map == null) {
            throw new IllegalArgumentException("Option does not exist: " + id);
        } else if (!map.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + id + " with priority=" + priority);
        } else {
            return (ValueT) map.get(priority);
        }
    }

    @Override
    public Config.OptionPriority getOptionPriority(Config.Option<?> id) {
        Map<Config.OptionPriority, Object> options = (Map) this.options.get(id);
        if (options == null) {
            throw new IllegalArgumentException("Option does not exist: " + id);
        } else {
            return (Config.OptionPriority) Collections.min(options.keySet());
        }
    }

    // Walks the options whose id starts with the given prefix until the matcher declines one.
    @Override
    public void findOptions(String valueClass, Config.OptionMatcher callback) {
        // A probe key whose id equals the prefix; tailMap then starts at the first id not less
        // than it, where prefixed ids begin.
        OptionKey<Void> fromKey = new OptionKey(valueClass, Void.class, null);
        Iterator entryIterator = this.options.tailMap(fromKey).entrySet().iterator();

        Map.Entry entry;
        do {
            if (!entryIterator.hasNext()) {
                return;
            }

            entry = (Map.Entry) entryIterator.next();
        } while (((Config.Option) entry.getKey()).getId().startsWith(valueClass) && callback.onOptionMatched((Config.Option) entry.getKey()));

    }

    @Override
    public Set<Config.OptionPriority> getPriorities(Config.Option<?> id) {
        Map<Config.OptionPriority, Object> options = (Map) this.options.get(id);
        // Unlike the retrieve methods, an unknown option gives an empty set instead of an
        // exception.
        return options == null ? Collections.emptySet() : Collections.unmodifiableSet(options.keySet());
    }
}
