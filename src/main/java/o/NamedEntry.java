/*
 * Holds an id, a name and an extras object; the constructor rejects an id or name longer than 64
 * characters, while null values pass the check. The Factory interface runs init() once, when its
 * initialized field is set. init builds a factory that gives each entry a random UUID id and swaps
 * a null name for an empty one.
 */
package o;

import com.google.common.collect.ImmutableMap;

import java.util.UUID;

public final class NamedEntry {
    public final Extras extras;
    public final String id;
    public final String name;

    public interface Factory {
        public static final boolean initialized = init();

        NamedEntry create(EntrySource source);

        static boolean init() {
            Factory factory = source -> {
                String id = UUID.randomUUID().toString();
                String name = source.name != null ? source.name : "";
                return new NamedEntry(id, name, new Extras() {});
            };
            return true;
        }
    }

    public interface Extras {
        default ImmutableMap<String, String> getExtras() {
            return ImmutableMap.of();
        }
    }

    public NamedEntry(String id, String name, Extras extras) {
        // Exactly 64 characters is allowed, while 65 throws IllegalArgumentException.
        if (id == null || id.length() <= 64) {
            if (name == null || name.length() <= 64) {
                this.id = id;
                this.name = name;
                this.extras = extras;
                return;
            }
            throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }
}
