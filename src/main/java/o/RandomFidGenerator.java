/*
 * Declares generate, which returns an Ed25519PartialXYZT, and a release method.
 */
package o;

public interface RandomFidGenerator {
    Ed25519PartialXYZT generate();

    void release();
}
