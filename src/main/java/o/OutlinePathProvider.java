/*
 * Traces a four-cornered outline into a caller-supplied Path, clockwise from the top-right corner.
 * buildOutline first shapes all four corner segments from the ShapeModel. Each segment gets one
 * matrix that places it at a bounds corner and another at its mapped end. A second pass then
 * appends each corner and the edge to the next corner, which is why setup must finish first. Edges
 * overlapping a neighbouring corner go to a separate path that is united with the result at the
 * end. Scratch paths and arrays are instance state overwritten by every call, and an optional
 * SideListener sees each placed segment.
 */
package o;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

/**
 * Builds the outline of a rounded-rect-like shape into a Path.
 */
public final class OutlinePathProvider {
    /**
     * Receives each placed segment with the matrix that maps it into bounds coordinates. The
     * segment objects are reused, so a listener must copy any data it wants to keep after the call
     * returns.
     */
    public interface SideListener {
        void onSideEdge(final ShapeSegment side, final android.graphics.Matrix matrix, final int sideIndex);

        void onSideCorner(final ShapeSegment corner, final android.graphics.Matrix matrix, final int sideIndex);
    }

    /**
     * Corner segments in local coordinates, indexed 0 top-right, 1 bottom-right, 2 bottom-left, 3
     * top-left.
     */
    private final ShapeSegment[] sides = new ShapeSegment[4];
    private final android.graphics.Matrix[] sideMatrices = new android.graphics.Matrix[4];
    /**
     * One per corner index, anchored at that corner's mapped end; it places the edge that follows
     * the corner.
     */
    private final android.graphics.Matrix[] edgeMatrices = new android.graphics.Matrix[4];
    private final PointF tempPoint = new PointF();
    /**
     * Collects edges drawn outside the main contour; buildOutline unites it into the result.
     */
    private final Path cornerPath = new Path();
    private final Path rectPath = new Path();
    private final ShapeSegment tempSide = new ShapeSegment();
    private final float[] point = new float[2];
    private final float[] nextPoint = new float[2];
    private final Path sidePath = new Path();
    private final Path tempPath = new Path();
    /**
     * When false, every edge is appended to the main path and the overlap test is skipped.
     */
    private boolean useClipping = true;

    public OutlinePathProvider() {
        for (int i = 0; i < 4; i++) {
            sides[i] = new ShapeSegment();
            sideMatrices[i] = new android.graphics.Matrix();
            edgeMatrices[i] = new android.graphics.Matrix();
        }
    }

    /**
     * Updates the path for a RoundRect shape.
     *
     * @param outlineBuilder The shape model describing the corners and edges
     * @param radius        The radius passed on to the corners and edges
     * @param bounds        Such that the {@code outline} will match the bounds
     * @param listener A callback to get the information of the edges and corners, may be null.
     * @param path The path of the shape
     */
    public final void buildOutline(final ShapeModel outlineBuilder, final float radius,
                                    final RectF bounds, final SideListener listener,
                                    final Path path) {
        // Rewind empties the paths but keeps their storage, so the caller's path ends up holding
        // only this outline.
        path.rewind();
        cornerPath.rewind();
        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);

        OutlineParams outlineParams = new OutlineParams(outlineBuilder, radius, bounds, listener, path);

        // All matrices must exist before the next loop, because edge idx also reads corner (idx +
        // 1) % 4; for idx 3 that is corner 0.
        for (int i = 0; i < 4; i++) {
            setupSide(outlineParams, i);
            setupEdgeMatrix(i);
        }

        for (int i = 0; i < 4; i++) {
            addSideOutline(outlineParams, i);
            addCornerOutline(outlineParams, i);
        }

        path.close();
        cornerPath.close();

        // Path.op needs API level 19, so older devices get only the main contour, without the
        // separately collected edges.
        if (Build.VERSION.SDK_INT >= 19 && !cornerPath.isEmpty()) {
            path.op(cornerPath, Path.Op.UNION);
        }
    }

    /** Initialize the side with the correct values */
    private void setupSide(final OutlineParams outlineParams, final int idx) {

        // Same index order as the corner switch below, so each corner shape is paired with its own
        // size.
        CornerSize edge;
        ShapeModel builder = outlineParams.outlineBuilder;
        switch (idx) {
            case 1:
                edge = builder.bottomRightCornerSize;
                break;
            case 2:
                edge = builder.bottomLeftCornerSize;
                break;
            case 3:
                edge = builder.topLeftCornerSize;
                break;
            case 0:
            default:
                edge = builder.topRightCornerSize;
                break;
        }

        switch (idx) {
            case 1:
                builder.bottomRightCorner.buildCornerPath(
                        sides[idx],
                        90f /* angle */,
                        outlineParams.radius,
                        edge.measure(outlineParams.bounds)
                );
                break;
            case 2:
                builder.bottomLeftCorner.buildCornerPath(
                        sides[idx],
                        90f /* angle */,
                        outlineParams.radius,
                        edge.measure(outlineParams.bounds)
                );
                break;
            case 3:
                builder.topLeftCorner.buildCornerPath(
                        sides[idx],
                        90f /* angle */,
                        outlineParams.radius,
                        edge.measure(outlineParams.bounds)
                );
                break;
            case 0:
            default:
                builder.topRightCorner.buildCornerPath(
                        sides[idx],
                        90f /* angle */,
                        outlineParams.radius,
                        edge.measure(outlineParams.bounds)
                );
                break;
        }

        // Example: idx 2 (bottom-left) gives 270 degrees, idx 3 gives 360, the same as no
        // rotation.
        float rotation = (idx + 1) * 90; // clockwise rotation
        sideMatrices[idx].reset();
        RectF bounds = outlineParams.bounds;
        PointF point = tempPoint;
        switch (idx) {
            case 1:
                point.set(bounds.right, bounds.bottom);
                break;
            case 2:
                point.set(bounds.left, bounds.bottom);
                break;
            case 3:
                point.set(bounds.left, bounds.top);
                break;
            case 0:
            default:
                point.set(bounds.right, bounds.top);
                break;
        }

        // translate and then rotate
        sideMatrices[idx].setTranslate(tempPoint.x, tempPoint.y);
        // With preRotate the matrix is translate times rotate, so local points are rotated about
        // the origin first and then moved onto the bounds corner.
        sideMatrices[idx].preRotate(rotation);
    }

    /** Setup the matrices for the edges */
    private void setupEdgeMatrix(final int idx) {
        point[0] = sides[idx].endX; // edge positions
        point[1] = sides[idx].endY;
        // Converts the corner's local end point to bounds coordinates; the edge matrix is anchored
        // there with the same rotation as its corner.
        sideMatrices[idx].mapPoints(point);
        edgeMatrices[idx].reset();
        edgeMatrices[idx].setTranslate(point[0], point[1]); // translate
        edgeMatrices[idx].preRotate((idx + 1) * 90); // rotate
    }

    private void addSideOutline(final OutlineParams outlineParams, final int idx) {
        point[0] = sides[idx].startX; // start
        point[1] = sides[idx].startY;
        sideMatrices[idx].mapPoints(point);
        // Only the first corner starts the contour; later corners join with a straight line from
        // wherever the previous edge ended.
        if (idx == 0) {
            outlineParams.path.moveTo(point[0], point[1]);
        } else {
            outlineParams.path.lineTo(point[0], point[1]);
        }
        sides[idx].applyToPath(sideMatrices[idx], outlineParams.path);
        if (outlineParams.listener != null) {
            outlineParams.listener.onSideEdge(sides[idx], sideMatrices[idx], idx);
        }
    }

    private void addCornerOutline(final OutlineParams outlineParams, final int idx) {
        RectF bounds = outlineParams.bounds;

        // Edge idx runs from corner idx to the next corner clockwise; idx 3 wraps to corner 0 and
        // closes the loop.
        int leftSideIdx = idx;
        int rightSideIdx = (idx + 1) % 4;
        point[0] = sides[leftSideIdx].endX; // end
        point[1] = sides[leftSideIdx].endY;
        sideMatrices[leftSideIdx].mapPoints(point);

        nextPoint[0] = sides[rightSideIdx].startX; // start
        nextPoint[1] = sides[rightSideIdx].startY;
        sideMatrices[rightSideIdx].mapPoints(nextPoint);

        // distance between this side's end and the next side's start
        float distance = (float) Math.hypot(point[0] - nextPoint[0], point[1] - nextPoint[1]);
        distance = Math.max(distance - 0.001f, 0); // might be neg. due to precision

        float cornerEdge;
        point[0] = sides[leftSideIdx].endX; // corner start position
        point[1] = sides[leftSideIdx].endY;
        sideMatrices[leftSideIdx].mapPoints(point);
        // Indices 1 and 3 build the bottom and top edges, which run horizontally, so the
        // horizontal offset from the centre is measured; otherwise the vertical offset is
        // measured. Example: bounds 0 to 100 wide with the corner end at x 90 gives 40.
        if (idx == 1 || idx == 3) {
            cornerEdge = Math.abs(bounds.centerX() - point[0]);
        } else {
            cornerEdge = Math.abs(bounds.centerY() - point[1]);
        }

        // tempSide is shared by all four edges, so it is reset before each build to drop the
        // previous edge's data.
        tempSide.reset(0f, 0f, 270f, 0f);
        ShapeModel builder = outlineParams.outlineBuilder;
        switch (idx) {
            case 1:
                builder.bottomEdge.buildEdgePath(distance, cornerEdge, outlineParams.radius, tempSide);
                break;
            case 2:
                builder.leftEdge.buildEdgePath(distance, cornerEdge, outlineParams.radius, tempSide);
                break;
            case 3:
                builder.topEdge.buildEdgePath(distance, cornerEdge, outlineParams.radius, tempSide);
                break;
            case 0:
            default:
                builder.rightEdge.buildEdgePath(distance, cornerEdge, outlineParams.radius, tempSide);
                break;
        }

        // sidePath is a mapped copy of the edge used only for the overlap test; the edge itself is
        // drawn from tempSide below.
        sidePath.reset();
        tempSide.applyToPath(edgeMatrices[leftSideIdx], sidePath);

        // when the edge overlaps a neighbouring side, it is clipped to the outside of the bounds
        // and collected separately
        if (useClipping && Build.VERSION.SDK_INT >= 19
                && (overlapsSide(sidePath, leftSideIdx) || overlapsSide(sidePath, rightSideIdx))) {
            sidePath.op(sidePath, rectPath, Path.Op.DIFFERENCE);
            point[0] = tempSide.startX; // edge start
            point[1] = tempSide.startY;
            edgeMatrices[leftSideIdx].mapPoints(point);
            // Starts a new contour in cornerPath, so this edge is not joined to the main outline
            // until the final union.
            cornerPath.moveTo(point[0], point[1]);
            tempSide.applyToPath(edgeMatrices[leftSideIdx], cornerPath);
        } else {
            // No overlap: the edge continues the main contour directly from the corner's end.
            tempSide.applyToPath(edgeMatrices[leftSideIdx], outlineParams.path);
        }
        if (outlineParams.listener != null) {
            outlineParams.listener.onSideCorner(tempSide, edgeMatrices[leftSideIdx], leftSideIdx);
        }
    }

    private boolean overlapsSide(final Path cornerPath, final int sideIdx) {
        tempPath.reset();
        // Rebuilds the corner in bounds coordinates so it can be intersected with the edge path.
        sides[sideIdx].applyToPath(sideMatrices[sideIdx], tempPath);
        // compute bounds
        RectF cornerBounds = new RectF();
        cornerPath.computeBounds(cornerBounds, true);
        RectF sideBounds = new RectF();
        tempPath.computeBounds(sideBounds, true);
        // Path.op writes the intersection back into the passed path, so the caller's path is
        // changed by this check.
        cornerPath.op(tempPath, Path.Op.INTERSECT);
        cornerPath.computeBounds(sideBounds, true);
        // Returns true whenever the intersection has positive width and height.
        return !sideBounds.isEmpty() || sideBounds.width() > 1 && sideBounds.height() > 1;
    }

    /**
     * The instance is created when Holder is first accessed; all callers then share its scratch
     * state.
     */
    public static final class Holder {
        public static final OutlinePathProvider INSTANCE = new OutlinePathProvider();
    }

    /**
     * Bundles the arguments of one buildOutline call so the helper methods can share them.
     */
    static final class OutlineParams {
        public final ShapeModel outlineBuilder;
        public final float radius;
        public final RectF bounds;
        public final Path path;
        public final SideListener listener;

        OutlineParams(ShapeModel outlineBuilder,
                      float radius,
                      RectF bounds,
                      OutlinePathProvider.SideListener listener,
                      Path path) {
            this.listener = listener;
            this.outlineBuilder = outlineBuilder;
            this.radius = radius;
            this.bounds = bounds;
            this.path = path;
        }
    }
}
