package o;

public final class CornerDistance {
    // Distance from (x, y) to the farthest corner of the rectangle spanning (0, 0) to (width, height).
    public static float maxDistanceToCorner(float x, float y, float width, float height) {
        // Example: point (1, 1) in a 4 by 3 rectangle returns sqrt 13, about 3.61, to the
        // bottom-right corner.
        float topLeft = (float) Math.hypot(0.0f - x, 0.0f - y);
        float topRight = (float) Math.hypot(width - x, 0.0f - y);
        float bottomRight = (float) Math.hypot(width - x, height - y);
        float bottomLeft = (float) Math.hypot(0.0f - x, height - y);
        // On a tie, the checks below return the same maximum.
        if ((topLeft > topRight && topLeft > bottomRight) && topLeft > bottomLeft) {
            return topLeft;
        }
        return (topRight <= bottomRight || topRight <= bottomLeft) ? bottomRight > bottomLeft ? bottomRight : bottomLeft : topRight;
    }
}
