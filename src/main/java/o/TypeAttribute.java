/*
 * Groups ConstraintWidget objects by orientation, merges groups together and measures how far a
 * group's parent extends after solving. merge copies widgets into another group and records that
 * group's id on each widget, and mergeInto uses the recorded target id to fold this group into the
 * matching entries of a list. computeDistance drives a ConstraintSolver: it resets it, adds the
 * parent and widgets, applies chains, solves and snapshots each widget through WidgetEntry. It
 * then reads the parent's opposite edges and resets the solver again.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class TypeAttribute {
    public int orientation;
    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    private boolean resolved = false;
    /**
     * Snapshots of widget positions, filled by computeDistance and replaced on each call.
     */
    private ArrayList<WidgetEntry> entries = null;
    /**
     * Id of the group this one was last merged into; -1 means merge has not run yet, and mergeInto
     * then does nothing.
     */
    private int groupId = -1;
    /**
     * The field initializer runs before the constructor body increments nextId, so ids come out
     * sequential from 0: the first instance gets 0 and the second gets 1.
     */
    int id = nextId;

    /**
     * Counter shared by all instances and read and incremented without synchronization.
     */
    private static int nextId = 0;

    public TypeAttribute(int i) {
        this.orientation = i;
        nextId++;
    }

    @Override
    public final String toString() {
        // Orientation 0 prints as Horizontal, 1 as Vertical and 2 as Both; any other value prints
        // as Unknown, followed by the id and each widget's printStackTrace field.
        int i = this.orientation;
        String str2 = i == 0 ? "Horizontal" : i == 1 ? "Vertical" : i == 2 ? "Both" : "Unknown";
        String str = new StringBuilder().append(str2).append(" [").append(this.id).append("] <").toString();
        Iterator<ConstraintWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            ConstraintWidget next = it.next();
            str = new StringBuilder().append(str).append(" ").append(next.printStackTrace).toString();
        }
        return str + " >";
    }

    /**
     * The contains check keeps the target free of duplicates. Every widget is still stamped with
     * the target id, in onScreenBlur when i is 0 and in NavHostFragment otherwise.
     */
    public final void merge(int i, TypeAttribute typeAttribute) {
        Iterator<ConstraintWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            ConstraintWidget next = it.next();
            if (!typeAttribute.widgets.contains(next)) {
                typeAttribute.widgets.add(next);
            }
            if (i == 0) {
                next.onScreenBlur = typeAttribute.id;
            } else {
                next.NavHostFragment = typeAttribute.id;
            }
        }
        this.groupId = typeAttribute.id;
    }

    /**
     * The merge runs once for every list entry whose id equals groupId, so duplicate ids in the
     * list repeat it. A group with no widgets removes itself from the list instead, even if
     * groupId was never set.
     */
    public final void mergeInto(ArrayList<TypeAttribute> arrayList) {
        int size = this.widgets.size();
        if (this.groupId != -1 && size > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                TypeAttribute typeAttribute = arrayList.get(i);
                if (this.groupId == typeAttribute.id) {
                    merge(this.orientation, typeAttribute);
                }
            }
        }
        if (size == 0) {
            arrayList.remove(this);
        }
    }

    /**
     * Frozen copy of one widget's resolved anchor positions, holding the widget weakly so it does
     * not keep the widget alive.
     */
    final class WidgetEntry {
        private WeakReference<ConstraintWidget> widgetRef;
        private int left = 0;
        private int top = 0;
        private int right = 0;
        private int bottom = 0;
        private int baseline = 0;
        private int orientation = 0;

        public WidgetEntry(ConstraintWidget constraintWidget, int i) {
            this.widgetRef = new WeakReference<>(constraintWidget);
            ConstraintAnchor constraintAnchor = constraintWidget.getCallingPid;
            // Each edge is rounded by adding 0.5 and truncating, e.g. 12.6 becomes 13; an anchor
            // whose setIconSize is null reads as 0.
            this.left = constraintAnchor.setIconSize != null ? (int) (constraintAnchor.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            ConstraintAnchor constraintAnchor2 = constraintWidget.M;
            this.top = constraintAnchor2.setIconSize != null ? (int) (constraintAnchor2.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            ConstraintAnchor constraintAnchor3 = constraintWidget.N;
            this.right = constraintAnchor3.setIconSize != null ? (int) (constraintAnchor3.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            ConstraintAnchor constraintAnchor4 = constraintWidget.updateHead;
            this.bottom = constraintAnchor4.setIconSize != null ? (int) (constraintAnchor4.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            ConstraintAnchor constraintAnchor5 = constraintWidget.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2;
            this.baseline = constraintAnchor5.setIconSize != null ? (int) (constraintAnchor5.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            this.orientation = i;
        }
    }

    /**
     * The list must be non-empty, because the parent comes from the first widget's O field. The
     * method returns the parent's right minus left when i is 0, or bottom minus top otherwise. For
     * example, left 0 and right 320.4 round to 0 and 320, giving 320.
     */
    public final int computeDistance(ConstraintSolver solver, ArrayList<ConstraintWidget> arrayList, int i) {
        int i2;
        int i3;
        SafeParcelableParam safeParcelableParam = (SafeParcelableParam) arrayList.get(0).O;
        // Clearing earlier state first means only this group's widgets and parent are in the
        // system being solved.
        solver.reset();
        safeParcelableParam.effectTypeIsVoIP(solver, false);
        for (int i4 = 0; i4 < arrayList.size(); i4++) {
            arrayList.get(i4).effectTypeIsVoIP(solver, false);
        }
        // Chain constraints are added only for the requested orientation and only when the parent
        // reports chains in that direction.
        if (i == 0 && safeParcelableParam.horizontalChainCount > 0) {
            ChainConstraints.apply(safeParcelableParam, solver, arrayList, 0);
        }
        if (i == 1 && safeParcelableParam.verticalChainCount > 0) {
            ChainConstraints.apply(safeParcelableParam, solver, arrayList, 1);
        }
        // An exception from solve is caught and discarded, so the snapshots and edge reads below
        // still run on whatever values the anchors hold.
        try {
            solver.solve();
        } catch (Exception e) {
        }
        this.entries = new ArrayList<>();
        for (int i5 = 0; i5 < arrayList.size(); i5++) {
            this.entries.add(new WidgetEntry(arrayList.get(i5), i));
        }
        if (i == 0) {
            ConstraintAnchor constraintAnchor = safeParcelableParam.getCallingPid;
            i2 = constraintAnchor.setIconSize != null ? (int) (constraintAnchor.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            ConstraintAnchor constraintAnchor2 = safeParcelableParam.N;
            i3 = constraintAnchor2.setIconSize != null ? (int) (constraintAnchor2.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            // The solver is reset again after reading, so state from this measurement does not
            // carry into the next caller's use.
            solver.reset();
        } else {
            ConstraintAnchor constraintAnchor3 = safeParcelableParam.M;
            i2 = constraintAnchor3.setIconSize != null ? (int) (constraintAnchor3.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            ConstraintAnchor constraintAnchor4 = safeParcelableParam.updateHead;
            i3 = constraintAnchor4.setIconSize != null ? (int) (constraintAnchor4.setIconSize.ProtoBufTypeBuilder + 0.5f) : 0;
            solver.reset();
        }
        return i3 - i2;
    }
}
