package o;

public final class HitTest {
    // Ellipse test: ((x - cx) / a)^2 + ((y - cy) / b)^2 <= 1.
    static final boolean isInsideEllipse(float pointX, float pointY, long width, float centerX, float centerY) {
        // Offsets are relative to the ellipse centre; the radii come packed in one long, x radius
        // from getX and y radius from getY.
        float relX = pointX - centerX;
        float relY = pointY - centerY;
        float a = PackedRadius.getX(width);
        float b = PackedRadius.getY(width);
        // A zero radius divides by zero: a non-zero offset gives infinity and a miss, and a zero
        // offset gives NaN, which also fails the test.
        return ((relX * relX) / (a * a)) + ((relY * relY) / (b * b)) <= 1.0f;
    }

    // Intersects a tiny square around the point with the path; a non-empty result counts as a hit.
    static final boolean hitTestRegion(GeometryPath texture, float centerX, float centerY, GeometryPath region, GeometryPath paint) {
        // The probe square is 0.01 wide, centred on the point.
        Bounds probe = new Bounds(centerX - 0.005f, centerY - 0.005f, centerX + 0.005f, centerY + 0.005f);
        if (region == null) {
            region = new NativePath(null, 1, null);
        }
        region.addRect(probe);
        if (paint == null) {
            paint = new NativePath(null, 1, null);
        }
        PathOps.Companion operations = PathOps.Companion;
        paint.combine(texture, region, operations.intersect());
        boolean hitValueChanged = paint.isEmpty();
        // Both scratch paths are reset so a caller passing the same paths again starts from empty
        // ones.
        paint.reset();
        region.reset();
        return !hitValueChanged;
    }
}
