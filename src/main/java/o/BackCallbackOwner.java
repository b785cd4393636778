/*
 * Marker interface that adds no members to CallbackOwnerBase; implementers only take on its
 * contract.
 */
package o;

public interface BackCallbackOwner extends CallbackOwnerBase {
}
