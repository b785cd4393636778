/*
 * Declares drawing operations on a target, plus two static helpers that call them with fixed
 * arguments.
 */
package o;

public interface Identifier {
    /**
     * Sets the role at the level returned by Level.Companion.defaultLevel().
     */
    static void applyTo(Identifier identifier, Role orientation) {
        Level.Companion companion = Level.Companion;
        identifier.setRole(orientation, Level.Companion.defaultLevel());
    }

    /**
     * Moves to the point (size, 0).
     */
    static void applyTo(Identifier identifier, float size) {
        identifier.moveTo(size, 0.0F);
    }

    void fillRect(float left, float top, float right, float bottom, int value);

    void moveTo(float x, float y);

    void moveTo(float x, float y, long value);

    void moveTo(float x, long value);

    void setClipRect(float left, float top, float right, float bottom);

    void setMatrix(float[] mat);

    void setRole(Role role, int level);
}
