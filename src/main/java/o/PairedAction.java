package o;

/**
 * Two separate steps; nothing in this interface enforces the order callers run them in.
 */
public interface PairedAction {
    void runFirst();

    void runSecond();
}
