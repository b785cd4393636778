/*
 * Links a view's saveable state to a SavedStateOwner's registry: a key is taken from the parent
 * view, any bundle restored under it seeds a scope filtered by CanBeSavedPredicate, and a
 * registered provider writes the scope's values back as a Bundle.
 */
package o

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.view.View
import androidx.compose.ui.R
import java.io.Serializable
import java.util.ArrayList

internal object ViewSavedStateHelper {
    private val savableTypes = arrayOf<Class<out Any>>(
        Serializable::class.java,
        Parcelable::class.java,
        String::class.java,
        SparseArray::class.java,
        Binder::class.java,
        Size::class.java,
        SizeF::class.java
    )

    fun isSaveable(value: Any?) = canBeSaved(value)

    fun registerViewState(view: View, registry: SavedStateOwner): SaveableHandle {
        // The view must be attached under a View parent, or this cast throws.
        val parentTag = view.parent as View

        // Prefers the parent's saveable-id tag string, else its numeric id as text.
        val key =
            (parentTag.getTag(R.id.compose_view_saveable_id_tag) as? String) ?: parentTag.id.toString()
        return registerState(key, registry)
    }

    private fun registerState(key: String, registry: SavedStateOwner): SaveableHandle {
        val finalKey = SemanticsScope::class.java.simpleName + ":" + key
        val registry = registry.savedStateRegistry
        // The restored bundle is handed out once; later calls for the same key get null.
        var restored = registry.consumeRestoredStateForKey(finalKey)
        val original = if (restored != null) {
            mutableMapOf<String, List<Parcelable>>().apply {
                for (key in restored.keySet()) {
                    val value = restored.getParcelableArrayList<Parcelable>(key)!!
                    put(key, value)
                }
            }
        } else {
            null
        }
        val scope = original.semanticsScope(CanBeSavedPredicate)

        // registerProvider throws IllegalArgumentException if the key already has a provider;
        // entry then stays false so disposal leaves that provider in place.
        val entry = try {
            registry.registerProvider(finalKey, SavedStateStore.SavedStateProvider { scope.provideValues().toBundle() })
            true
        } catch (iae: IllegalArgumentException) {
            false
        }

        return SaveableHandle(scope) {
            if (entry) {
                registry.providers.remove(finalKey)
            }
        }
    }

    private fun canBeSaved(value: Any?): Boolean {
        if (value is StateWrapper<*>) {
            if (value.policy === EmptyComposerHolder || value.policy === Flag
                || value.policy === Ignored) {
                // These policies are saveable when their content is, and null content counts as
                // saveable.
                return value.value?.let { canBeSaved(it) } ?: true
            } else {
                return false
            }

        } else if (value is Function<*> && value is Serializable) {
            // Serializable lambdas are rejected even though they would match Serializable below.
            return false
        }

        return savableTypes.any { it.isInstance(value) }
    }

    fun Map<String, List<Parcelable>>.toBundle(): Bundle {
        return Bundle().apply {
            for (entry in this@toBundle) {
                // Reuses an existing ArrayList, otherwise copies, since the Bundle call needs an
                // ArrayList.
                putParcelableArrayList(
                    entry.key,
                    (entry.value as? ArrayList<Parcelable>) ?: ArrayList(entry.value)
                )
            }
        }
    }
}
