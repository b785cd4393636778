package common;

import android.graphics.PointF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Properties of a line annotation.
 */
public class LineAnnotationHelper extends BaseLineAnnotationHelper {

    //region Construction

    /**
     * Initializes the line annotation properties.
     *
     * @param params The annotation parameters to start from.
     */
    public LineAnnotationHelper(q1 params, boolean isPropertiesClass) {
        super(params, isPropertiesClass);
    }

    /**
     * Builds a line on pageIndex from two endpoints. Both must be non-null.
     */
    public LineAnnotationHelper(int pageIndex, final PointF point1, final PointF point2) {
        super(pageIndex);

        ik.a(point1, "point1");
        ik.a(point2, "point2");
        /* The points list to attach to the annotation, stored under property key 100. */
        final List<List<PointF>> pointsList = createPointsList(point1, point2);
        properties.a(100, pointsList);
    }

    /**
     * Wraps the points as one inner list inside an outer list. For example, (0,0) and (10,5)
     * become [[(0,0),(10,5)]]. Readers use only the first inner list.
     */
    static List<List<PointF>> createPointsList(PointF point1, PointF point2) {
        final List<List<PointF>> pointsList = new ArrayList<>(1);

        /* Create the actual points list. */
        final List<PointF> singlePointList = new ArrayList<>(2);
        singlePointList.add(point1);
        singlePointList.add(point2);

        pointsList.add(singlePointList);
        return pointsList;
    }

    //endregion
    //region LineAnnotationHelperProperties

    /**
     * Gets the associated points of this annotation as a pair.
     */
    public final ValuePair<PointF, PointF> getPointPair() {
        // Reads the same key 100 that setPoints writes. Missing, empty or one-point lists fall
        // back to two points at the origin, so callers never get null.
        final List<List<PointF>> list = (List<List<PointF>>) properties.a(100, ArrayList.class);
        if (list == null || list.size() == 0) {
            return new ValuePair<>(new PointF(), new PointF());
        } else {
            final List<PointF> pointList = list.get(0);
            if (pointList.size() < 2) {
                return new ValuePair<>(new PointF(), new PointF());
            }
            // Returns new PointF copies, so mutating the pair never changes the stored points.
            return new ValuePair<>(new PointF(pointList.get(0).x, pointList.get(0).y), new PointF(pointList.get(1).x, pointList.get(1).y));
        }
    }

    /**
     * Sets the two points of this annotation.
     *
     * @param point1 The first point to set.
     * @param point2 The second point to set.
     */
    public final void setPoints(final PointF point1, final PointF point2) {
        ik.a(point1, "point1", "Points may not be null.");
        ik.a(point2, "point2", "Points may not be null.");

        final List<List<PointF>> pointsList = createPointsList(point1, point2);
        properties.a(100, pointsList);
        // Only setPoints triggers this sync. The constructor stores points without it.
        annotation.synchronizeToNativeObjectIfAttached(true, true);
    }

    @Override
    final AnnotationHelper copy() {
        // The copy starts from a new q1 built on this annotation's properties. prepareForCopy runs
        // on the copy's annotation, not on this one.
        final AnnotationHelper helper = new LineAnnotationHelper(new q1(annotation.getProperties()), true);
        helper.annotation.prepareForCopy();
        return helper;
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.LINE;
    }

    /**
     * Overridden only to make it final. The behaviour is the base class's.
     */
    @Override
    public final ValuePair<LineEndType, LineEndType> getLineEnds() {
        return super.getLineEnds();
    }

    @Override
    public final void setLineEnds(final LineEndType startLineEndType, final LineEndType endLineEndType) {
        super.setLineEnds(startLineEndType, endLineEndType);
    }

    @Override
    final List<PointF> getPoints() {
        final ValuePair<PointF, PointF> pointPair = getPointPair();
        return Arrays.asList(pointPair.first, pointPair.second);
    }

    //endregion

}
