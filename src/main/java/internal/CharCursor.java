/*
 * Declares a character cursor that can be reset, advanced and read, and that compares positions.
 */
package internal;

public interface CharCursor {
    char current();

    void reset(Text text, Text text2, int i);

    int index();

    char next();

    int compare(Position position, Position position2);
}
