/*
 * Composable helpers that keep slot objects across recompositions and tie their cleanup to the
 * composition lifetime. rememberSlot creates a slot once and disposes it when it leaves
 * composition. rememberEntry and rememberHolder build an entry or a leaf keyed on the slot, so a
 * new slot yields a new one. A leaf stays in the slot's observers only while it is composed.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

@Composable
fun <T> rememberSlot(param: T, key: String? = null): RememberSlot<T> {
    val slot = remember { RememberSlot(param, key) }
    // This runs on every recomposition, so the remembered slot always holds the latest param.
    slot.update(param)
    DisposableEffect(slot) {
        onDispose {
            slot.dispose()
        }
    }
    return slot
}

@Composable
fun <S, T, V: KeyBuilder> rememberEntry(
    slot: RememberSlot<S>,
    spec: Spec<T, V>,
    key: String?
): RememberSlot<S>.Entry<T, V> {
    val conv = remember(slot) { slot.Entry(spec, key) }
    DisposableEffect(conv) {
        onDispose {
            conv.link?.leaf?.let {
                slot.observers.remove(it)
            }
        }
    }
    // The entry is flushed only while the slot's holder flag is set.
    if(slot.holder.get()) {
        conv.flush()
    }
    return conv
}

@Composable
fun <S, T, V: KeyBuilder> rememberHolder(
    slot: RememberSlot<S>,
    merger: T,
    value: T,
    source: Source<T>,
    spec: Spec<T, V>,
    key: String
): BooleanProvider<T> {
    val leaf = remember(slot) {
        val builder = spec.createKeyBuilder(value)
        slot.Leaf(merger, builder, spec, key)
    }
    // While the holder flag is set both values are refreshed, otherwise only the target value.
    if(slot.holder.get()) {
        leaf.update(merger, value, source)
    } else {
        leaf.update(value, source)
    }
    DisposableEffect(leaf) {
        slot.observers.add(leaf)
        onDispose {
            slot.observers.remove(leaf)
        }
    }
    return leaf
}
