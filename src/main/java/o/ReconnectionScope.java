/*
 * CoroutineScope subtype that adds no members.
 */
package o;

import kotlinx.coroutines.CoroutineScope;

public interface ReconnectionScope extends CoroutineScope {
}
