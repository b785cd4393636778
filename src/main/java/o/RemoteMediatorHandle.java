/*
 * Extends RemoteMediatorAccess and adds no members of its own.
 */
package o;

public interface RemoteMediatorHandle extends RemoteMediatorAccess {
}
