package o

import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.JvmStatic

/**
 * Key-value store of saved state. Values can be observed through [getLiveData] and are
 * written into a [Bundle] by [savedStateProvider].
 */
public class SavedStateStore {
    /**
     * The only source for the bundle that savedStateProvider writes; liveValues and flows hold
     * observers only.
     */
    private val regularValues: MutableMap<String, Any?> = mutableMapOf()
    private val savedStateProviders: MutableMap<String, SavedStateProvider> = mutableMapOf()
    private val liveValues: MutableMap<String, SavedValueLiveData<out Any?>> = mutableMapOf()
    private val flows: MutableMap<String, MutableStateFlow<Any?>> = mutableMapOf()

    /**
     * Creates a store filled with the given values.
     *
     * @param initialState the restored values.
     */
    constructor(initialState: Map<String, Any?>) {
        this.regularValues.putAll(initialState)
    }

    /**
     * Creates an empty store.
     */
    constructor()

    /**
     * Returns the observable value for `key`, creating it on first use. A newly created value
     * starts with the stored value for `key`, if there is one.
     *
     * @param key The identifier for the value
     * @return An observable value whose changes are written back into this store.
     */
    public fun <T : Any?> getLiveData(key: String): MutableLiveData<T> {
        // The cast is unchecked, so a cached value asked for with another T is returned as is.
        @Suppress("UNCHECKED_CAST")
        var mutable = liveValues[key] as? MutableLiveData<T>
        if (mutable != null) {
            return mutable
        }

        // contains, not a null check: a stored null still becomes the starting value, rather than
        // leaving the value unset.
        mutable = if (regularValues.contains(key)) {
            @Suppress("UNCHECKED_CAST")
            SavedValueLiveData(this, key, regularValues[key] as T)
        } else {
            SavedValueLiveData<T>(this, key)
        }
        liveValues[key] = mutable

        return mutable
    }

    /**
     * @param key The identifier for the value
     * @return The saved value, or null
     */
    @Suppress("UNCHECKED_CAST")
    public operator fun <T : Any?> get(key: String): T? {
        // If the cast fails, the key is dropped from all three maps and null is returned.
        return try {
            regularValues[key] as? T
        } catch (e: ClassCastException) {
            regularValues.remove(key)
            // A detached value no longer writes into this store; its setValue then only notifies
            // its own observers.
            liveValues.remove(key)?.handle = null
            flows.remove(key)
            null
        }
    }

    /**
     * Sets a new value for the `key`. Observers of the value returned by [getLiveData]
     * and the flow kept for the `key` are updated.
     *
     * @param key the identifier for the value
     * @param value new value. Can be null.
     *
     * @throws IllegalArgumentException value can't be stored with this type.
     */
    public operator fun <T : Any?> set(key: String, value: T) {
        // Null always passes. Other values must be an instance of an allowed type.
        require(SavedStateStore.isValidValue(value)) {
            "Can't put value with type " + value!!::class.java + " into saved state"
        }

        (liveValues[key] as? MutableLiveData<T>)?.setValue(value) ?: run {
            regularValues[key] = value
        }

        flows[key]?.value = value
    }

    /**
     * Stores the state of the registered providers, then writes all keys and values into a [Bundle].
     */
    public val savedStateProvider: SavedStateProvider = SavedStateProvider {
        // The copy keeps the loop stable if providers change during saveState. Each result goes
        // through set, so an unsupported type throws here.
        for ((key, value) in savedStateProviders.toMap()) {
            set(key, value.saveState())
        }
        val keys = regularValues.keys
        val keyList = ArrayList<String>(keys.size)
        val valueList = ArrayList<Any?>(keyList.size)
        for (key in keys) {
            keyList.add(key)
            valueList.add(regularValues[key])
        }

        // Parallel lists: keys[i] pairs with values[i]. restore reads them back under the same two
        // names.
        bundleOf("keys" to keyList, "values" to valueList)
    }

    /**
     * A [MutableLiveData] that writes its changes into the parent [SavedStateStore].
     *
     * @param <T> the type of value
     */
    internal class SavedValueLiveData<T : Any?> : MutableLiveData<T> {
        private val key: String
        internal var handle: SavedStateStore?

        internal constructor(handle: SavedStateStore?, key: String, value: T) : super(value) {
            this.key = key
            this.handle = handle
        }

        internal constructor(handle: SavedStateStore?, key: String) : super() {
            this.key = key
            this.handle = handle
        }

        /**
         * A null handle means the value was detached by get, so only observers are updated.
         */
        override fun setValue(value: T) {
            // if no handle, the SavedValueLiveData had been cleared.
            handle?.also {
                it.regularValues[key] = value
                it.flows[key]?.value = value
            }
            super.setValue(value)
        }
    }

    public companion object {
        /**
         * Subclasses and implementations also match. Primitive classes never match a boxed value,
         * so boxed numbers pass through Serializable.
         */
        private val allowedTypes = arrayOf<Class<*>>(
            Boolean::class.javaPrimitiveType!!,
            BooleanArray::class.java,
            Double::class.javaPrimitiveType!!,
            DoubleArray::class.java,
            Int::class.javaPrimitiveType!!,
            IntArray::class.java,
            Long::class.javaPrimitiveType!!,
            LongArray::class.java,
            String::class.java,
            Array<String>::class.java,
            Binder::class.java,
            Bundle::class.java,
            Byte::class.javaPrimitiveType!!,
            ByteArray::class.java,
            Char::class.javaPrimitiveType!!,
            CharArray::class.java,
            CharSequence::class.java,
            Array<CharSequence>::class.java,
            ArrayList::class.java,
            Float::class.javaPrimitiveType!!,
            FloatArray::class.java,
            Parcelable::class.java,
            Array<Parcelable>::class.java,
            Serializable::class.java,
            Short::class.javaPrimitiveType!!,
            ShortArray::class.java,
            SparseArray::class.java,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Size and SizeF exist only from API 21. Earlier versions repeat the int entry
                // instead, which never matches.
                Size::class.java
            } else {
                Int::class.javaPrimitiveType!!
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SizeF::class.java
            } else {
                Int::class.javaPrimitiveType!!
            }
        )

        /**
         * Creates a [SavedStateStore] with the given state.
         *
         * @param state the previous state, or `null` if there was no previous state
         * @param defaultState the state used if there was no previous state
         * @return a new instance of `SavedStateStore`
         */
        @JvmStatic
        public fun restore(state: Bundle?, defaultState: Bundle?): SavedStateStore {
            // defaultState is used only when there is no saved state.
            if (state == null) {
                if (defaultState == null) {
                    return SavedStateStore()
                }
                val initialState = HashMap<String, Any?>()
                for (key in defaultState.keySet()) {
                    initialState[key] = defaultState[key]
                }
                return SavedStateStore(initialState)
            }

            val keys = state.getParcelableArrayList<Parcelable>("keys")
            val values = state.getParcelableArrayList<Parcelable>("values")
            // Missing lists or a size mismatch mean the pairs can't be rebuilt.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }

            val restoredState = mutableMapOf<String, Any?>()
            for (i in 0 until keys.size) {
                // Each key must be a String, or the cast throws.
                restoredState[keys[i] as String] = values[i]
            }
            return SavedStateStore(restoredState)
        }

        /**
         * Returns `true` if `value` is null or an instance of one of the allowed types.
         */
        internal fun isValidValue(value: Any?): Boolean {
            if (value == null) return true
            for (clazz in allowedTypes) {
                if (clazz.isInstance(value)) {
                    return true
                }
            }
            return false
        }
    }
}
