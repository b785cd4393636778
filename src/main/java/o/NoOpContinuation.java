/*
 * Supplies a PublicKeyData through its one publicKey method.
 */
package o;

public interface NoOpContinuation {
    PublicKeyData publicKey();
}
