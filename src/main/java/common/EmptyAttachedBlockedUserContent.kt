/*
 * Implements AttachedBlockedUserContent as a container that stays empty: getItems returns an empty
 * list, isEmpty is therefore true, and register discards its argument.
 */
package common

import java.util.Collections

internal class EmptyAttachedBlockedUserContent<T> : AttachedBlockedUserContent<T> {
    override fun isEmpty(): Boolean {
        return getItems().isEmpty()
    }

    override fun getItems(): Collection<PetitionRegistry.Entry.Launchers.PetitionLauncher<T>> {
        return Collections.emptyList()
    }

    override fun register(item: PetitionRegistry.Entry.Launchers.PetitionLauncher<T>) = Unit
}
