/*
 * Keeps an ordered, growable list of child constraint widgets inside a widget that is itself a
 * ConstraintWidget. Children enter only through the single-argument ProtoBufTypeBuilder, which the
 * copying overload also uses, and toViewConnectivity empties the list. widgetCount, not the array
 * length, marks the live entries, so every loop stops at it. collectChildren and findChildMargin
 * read the children in insertion order.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ChildWidgetContainer extends ConstraintWidget implements WidgetHelper {
    /**
     * Starts with four slots and doubles when full, so entries at or past widgetCount are not
     * children.
     */
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    @Override
    public void removeAppearanceStreamGenerator() {
    }

    @Override
    public final void ProtoBufTypeBuilder(ConstraintWidget constraintWidget) {
        // Null and the container itself are ignored, so the container can never list itself as a
        // child.
        if (constraintWidget == this || constraintWidget == null) {
            return;
        }
        int required = this.widgetCount + 1;
        ConstraintWidget[] current = this.widgets;
        // One add needs at most one more slot, so a single doubling is enough: 4 children in 4
        // slots give required 5, and the array grows to 8.
        if (required > current.length) {
            this.widgets = Arrays.copyOf(current, current.length << 1);
        }
        ConstraintWidget[] target = this.widgets;
        int count = this.widgetCount;
        target[count] = constraintWidget;
        this.widgetCount = count + 1;
    }

    @Override // androidx.constraintlayout.core.widgets.ConstraintWidget
    public void ProtoBufTypeBuilder(ConstraintWidget constraintWidget, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.ProtoBufTypeBuilder(constraintWidget, hashMap);
        // The source must be a ChildWidgetContainer; each of its children is swapped for its
        // counterpart in hashMap and re-added, and a child with no mapping yields null, which the
        // add skips.
        ChildWidgetContainer childWidgetContainer = (ChildWidgetContainer) constraintWidget;
        this.widgetCount = 0;
        int count = childWidgetContainer.widgetCount;
        for (int i = 0; i < count; i++) {
            ProtoBufTypeBuilder(hashMap.get(childWidgetContainer.widgets[i]));
        }
    }

    @Override
    public final void toViewConnectivity() {
        this.widgetCount = 0;
        // Nulling the slots drops the old child references but keeps the current capacity.
        Arrays.fill(this.widgets, null);
    }

    public final void collectChildren(ArrayList<TypeAttribute> arrayList, int i, TypeAttribute typeAttribute) {
        for (int index = 0; index < this.widgetCount; index++) {
            ConstraintWidget constraintWidget = this.widgets[index];
            if (!typeAttribute.widgets.contains(constraintWidget)) {
                typeAttribute.widgets.add(constraintWidget);
            }
        }
        // Runs only after every child is in typeAttribute, so dependents are gathered against a
        // group that already holds all children.
        for (int index = 0; index < this.widgetCount; index++) {
            WidgetGrouping.collectDependents(this.widgets[index], i, arrayList, typeAttribute);
        }
    }

    /**
     * Returns the first set value in child order: i of 0 reads onScreenBlur and i of 1 reads
     * NavHostFragment. Any other i, or no child with a set value, gives -1; children with
     * onScreenBlur -1 then 8 return 8 for i 0.
     */
    public final int findChildMargin(int i) {
        for (int index = 0; index < this.widgetCount; index++) {
            ConstraintWidget constraintWidget = this.widgets[index];
            if (i == 0 && constraintWidget.onScreenBlur != -1) {
                return constraintWidget.onScreenBlur;
            }
            if (i == 1 && constraintWidget.NavHostFragment != -1) {
                return constraintWidget.NavHostFragment;
            }
        }
        return -1;
    }
}
