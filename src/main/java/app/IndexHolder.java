package app;

/**
 * Fields are public and mutable, so callers assign each index directly.
 */
public final class IndexHolder {
    // All values start at -1.
    public int firstIndex = -1;
    public int secondIndex = -1;
    public int fourthIndex = -1;
    public int thirdIndex = -1;
}
