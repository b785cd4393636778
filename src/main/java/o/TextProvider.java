package o;

/**
 * Supplies text on demand as a CharSequence.
 */
public interface TextProvider {
    CharSequence getText();
}
