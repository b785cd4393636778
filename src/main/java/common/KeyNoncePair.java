package common;

/**
 * Holds a key and a nonce.
 */

final class KeyNoncePair {
    final byte[] key;
    final byte[] nonce;

    /**
     * Keeps the given arrays as they are, so later changes to them show here.
     */
    KeyNoncePair(byte[] key, byte[] nonce) {
        this.key = key;
        this.nonce = nonce;
    }
}
