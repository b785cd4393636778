/*
 * Keyed store of VersionedValue records whose current value can be replaced while the version, the
 * default and the two numbers stay fixed. updateValue and hasChanged look up a key under the
 * store's lock and report missing keys to MissingKeyHandler. copyValues and copyFallbacks hand out
 * shallow HashMap snapshots of the two maps. The as* readers on VersionedValue prefer the current
 * value over the default when it has the requested type.
 */
package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class VersionedStore {
    /**
     * Immutable record: an update builds a new instance instead of changing this one.
     */
    public static final class VersionedValue {
        protected final Object currentValue;
        public final int version;
        final Object defaultValue;
        final Number firstNumber;
        final Number secondNumber;

        VersionedValue(int i, Object obj, Number number, Number number2, Object obj2) {
            this.version = i;
            this.defaultValue = obj;
            this.firstNumber = number;
            this.secondNumber = number2;
            this.currentValue = obj2;
        }

        // The current value wins over the default one when it has the asked type.
        public final String asString() {
            String str = null;
            // A failed cast keeps the previous result, so a non-String default yields null unless
            // the current value is a String.
            try {
                str = (String)this.defaultValue;
            } catch(ClassCastException e1) {

            }
            // Unlike asNumber and asBoolean there is no null check here, so a null current value
            // replaces a String default with null.
            try {
                str = (String)this.currentValue;
            } catch(ClassCastException e2) {

            }
            return str;
        }

        public final Number asNumber() {
            // For example, a default of 5 with a current value of "x" returns 5, and with both
            // null the result is 0.
            Number number = 0;
            if(this.defaultValue != null) {
                try {
                    number = (Number)this.defaultValue;
                } catch(ClassCastException e1) {
                }
            }
            if(this.currentValue != null) {
                try {
                    number = (Number)this.currentValue;
                } catch(ClassCastException e2) {
                }
            }
            return number;
        }

        public final Boolean asBoolean() {
            // Falls back to FALSE when neither value is a non-null Boolean.
            Boolean bool = Boolean.FALSE;
            if(this.defaultValue != null) {
                try {
                    bool = (Boolean)this.defaultValue;
                } catch(ClassCastException e1) {
                }
            }
            if(this.currentValue != null) {
                try {
                    bool = (Boolean)this.currentValue;
                } catch(ClassCastException e2) {
                }
            }
            return bool;
        }
    }

    private final ConcurrentMap<String, VersionedValue> entries = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, VersionedValue> values = new ConcurrentHashMap<>();
    public final List<Object> items = new ArrayList<>();

    VersionedStore() {
        super();
    }

    // Locking
    public final void updateValue(String str, Object obj) {
        // The lock makes the containsKey, get and put sequence atomic against the other locked
        // methods, so two updates to one key cannot interleave.
        synchronized(this) {
            if(this.entries.containsKey(str)) {
                VersionedValue value = this.entries.get(str);
                VersionedValue value2 = new VersionedValue(value.version,
                        value.defaultValue, value.firstNumber, value.secondNumber, obj);
                this.entries.put(str, value2);
                return;
            }
            // A missing key is reported but not created, and the store is left unchanged.
            MissingKeyHandler.onMissingKey();
        }
    }

    // Locking
    public final boolean hasChanged(String str, Object obj) {
        synchronized(this) {
            if(!this.entries.containsKey(str)) {
                MissingKeyHandler.onMissingKey();
                return false;
            }
            VersionedValue value = this.entries.get(str);
            // Objects.equals treats two nulls as equal, so passing null against a null current
            // value reports no change.
            if(Objects.equals(value.currentValue, obj)) {
                return false;
            }
            return true;
        }
    }

    // Locking
    public final Map<String, VersionedValue> copyValues() {
        synchronized(this) {
            // The copy is shallow and shares the value objects, which cannot be altered through it
            // because the VersionedValue fields are final.
            return new HashMap<>(this.entries);
        }
    }

    // Locking
    public final Map<String, VersionedValue> copyFallbacks() {
        synchronized(this) {
            return new HashMap<>(this.values);
        }
    }
}
