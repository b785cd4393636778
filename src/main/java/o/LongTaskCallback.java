package o;

/**
 * It has one abstract method, so a lambda can implement it.
 */
public interface LongTaskCallback {
    void onIceCandidate(IceCandidate iceCandidate);
}
