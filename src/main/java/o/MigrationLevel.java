/*
 * Holds a character code paired with an integer level, both publicly mutable.
 */
package o;

public final class MigrationLevel {
    public char code;
    public int  level;
}
