/*
 * Holds a bit-mask test and a routine that fixes a MATCH_PARENT widget's edge anchors inside a
 * parent. The routine creates a solver variable for each anchor through the ConstraintMeasurer and
 * pins it to a computed offset with addEquality. It handles index 0 and then index 1 separately,
 * and the widget's hasFeature and S fields record which of the two were fixed.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public final class ConstraintWidgetSolver {
    static boolean[] flags = new boolean[3];

    /**
     * True only when every bit of mask is set in value: 0b1011 with mask 0b0011 gives true, and
     * with mask 0b0100 gives false; a mask of 0 always gives true.
     */
    public static final boolean hasFlags(int value, int mask) {
        return (value & mask) == mask;
    }

    // Pins a match-parent widget to the container's bounds in each direction the container does not wrap.
    public static void applyMatchParent(ConstraintParams constraintParams, ConstraintMeasurer constraintMeasurer, ConstraintWidget constraintWidget) {
        int start;
        int end;
        // Both start at -1 and become 2 only for a direction fixed below, so a skipped direction
        // keeps -1.
        constraintWidget.hasFeature = -1;
        constraintWidget.S = -1;
        if (constraintParams.B[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && constraintWidget.B[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            start = constraintWidget.getCallingPid.ProtoBufTypeBuilder;
            // end is the parent's R minus this widget's far-side offset, so R 400 and offset 8
            // give 392; when the parent's T is 8, R counts as 0 and end becomes -8.
            end = (constraintParams.T == 8 ? 0 : constraintParams.R) - constraintWidget.N.ProtoBufTypeBuilder;
            constraintWidget.getCallingPid.setIconSize = constraintMeasurer.createVariable(constraintWidget.getCallingPid);
            constraintWidget.N.setIconSize = constraintMeasurer.createVariable(constraintWidget.N);
            constraintMeasurer.addEquality(constraintWidget.getCallingPid.setIconSize, start);
            constraintMeasurer.addEquality(constraintWidget.N.setIconSize, end);
            constraintWidget.hasFeature = 2;
            constraintWidget.BuiltInFictitiousFunctionClassFactory(start, end);
        }
        if (constraintParams.B[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && constraintWidget.B[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            start = constraintWidget.M.ProtoBufTypeBuilder;
            end = (constraintParams.T == 8 ? 0 : constraintParams.SubSequence) - constraintWidget.updateHead.ProtoBufTypeBuilder;
            constraintWidget.M.setIconSize = constraintMeasurer.createVariable(constraintWidget.M);
            constraintWidget.updateHead.setIconSize = constraintMeasurer.createVariable(constraintWidget.updateHead);
            constraintMeasurer.addEquality(constraintWidget.M.setIconSize, start);
            constraintMeasurer.addEquality(constraintWidget.updateHead.setIconSize, end);
            // A third anchor is pinned at start plus accessconstructMessage (start 10 and 24 give
            // 34) when that value is positive or the widget's own T is 8.
            if (constraintWidget.accessconstructMessage > 0 || constraintWidget.T == 8) {
                constraintWidget.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.setIconSize = constraintMeasurer.createVariable(constraintWidget.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2);
                constraintMeasurer.addEquality(constraintWidget.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.setIconSize, start + constraintWidget.accessconstructMessage);
            }
            constraintWidget.S = 2;
            constraintWidget.removeAppearanceStreamGenerator(start, end);
        }
    }
}
