/*
 * Looks up registry entries by key in a static map guarded by a shared lock.
 */
package app;

import java.util.HashMap;
import java.util.Map;

public final class KeyedRegistry {
	private static final Object lock = new Object();
	private static final Map<Object, RegistryEntry> listeners = new HashMap<>();

	public static RegistryEntry lookup(Object object) {
		RegistryEntry listener;
		synchronized (KeyedRegistry.lock) {
			listener = KeyedRegistry.listeners.get(object);
		}
		// Callers never get null: an unknown key yields RegistryEntry.EMPTY.
		if (listener == null) {
			listener = RegistryEntry.EMPTY;
		}
		return listener;
	}
}
