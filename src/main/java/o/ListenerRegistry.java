/*
 * Bundles a lock object, listener entries and a listener slot in public fields.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry<T>
{
	public Object lock = new Object();
	public List<ListenerEntry<T>> listeners = new ArrayList<>();
	public ListenerSlot listenerSlot;
}
