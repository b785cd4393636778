/*
 * Helpers for assigning constraint widgets to dependency groups per axis. needsFixedDimension
 * tests the two axis behaviours, and findAttribute looks a group up by id. updateAttribute places
 * a widget in a group for axis system 0 or the other axis and records the group id on the widget.
 * It then hands the shared group list and the group to several of the widget's members through
 * native_onBookmarkMouseUpEvent.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class WidgetHelper {
    /**
     * Only one axis needs to qualify. For example, a width of MATCH_PARENT inside a WRAP_CONTENT
     * parent fails, but a FIXED height still makes the result true. MATCH_CONSTRAINT never
     * qualifies on its own.
     */
    public static boolean needsFixedDimension(ConstraintWidget.DimensionBehaviour parentBehaveWid, ConstraintWidget.DimensionBehaviour parentBehaveHeight, ConstraintWidget.DimensionBehaviour widBehaveWid, ConstraintWidget.DimensionBehaviour widBehaveHeight) {
        boolean z = widBehaveWid == ConstraintWidget.DimensionBehaviour.FIXED || widBehaveWid == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || (widBehaveWid == ConstraintWidget.DimensionBehaviour.MATCH_PARENT && parentBehaveWid != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT);
        boolean z2 = widBehaveHeight == ConstraintWidget.DimensionBehaviour.FIXED || widBehaveHeight == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || (widBehaveHeight == ConstraintWidget.DimensionBehaviour.MATCH_PARENT && parentBehaveHeight != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT);
        return z || z2;
    }

    /**
     * Returns the first group whose id equals system, or null when none does.
     */
    public static DependencyGroup findAttribute(ArrayList<DependencyGroup> attribute, int system) {
        int i = 0;
        int count = attribute.size();
        while (i < count) {
            DependencyGroup a = attribute.get(i);
            if (system != a.id) {
                i++;
            } else {
                return a;
            }
        }
        return null;
    }

    public static DependencyGroup updateAttribute(ConstraintWidget constraintwidget, int system, ArrayList<DependencyGroup> type, DependencyGroup group)
        {
            int i;
            // The widget's stored group id for the axis: onScreenBlur for system 0,
            // NavHostFragment otherwise; -1 means none yet.
            if(system == 0){
                i = constraintwidget.onScreenBlur;
            }else{
                i = constraintwidget.NavHostFragment;
            }
            // If the widget already belongs to a group other than the given one, group.moveTo is
            // called with that group. The given group is then removed from the list, and the found
            // group is used from here on.
            if(i != -1 && (group==null || i != group.id))
            {
                for(int k = 0; k < type.size(); k++){
                    DependencyGroup removed = (DependencyGroup)type.get(k);
                    if(removed.id == i){
                        if(group != null){
                            group.moveTo(system, removed);
                            type.remove(group);
                        }
                        group = removed;
                        break;
                    }
                }
            } else if(i != -1){
                // The widget's recorded group is the given one, so nothing more is done.
                return group;
            }

            // With still no group, a ChildWidgetContainer may name an existing one through
            // findGroupId; otherwise a new DependencyGroup for the axis is made. The chosen group
            // is then appended to the list.
            if(group == null){
                if((constraintwidget instanceof ChildWidgetContainer)){
                    i = ((ChildWidgetContainer)constraintwidget).findGroupId(system);
                    if(i != -1) {
                        for(int j = 0; j < type.size(); j++) {
                            DependencyGroup candidacy = (DependencyGroup)type.get(j);
                            if(candidacy.id != i)
                                continue;
                            group = candidacy;
                            break;
                        }

                    }
                }
                if(group == null){
                    group = new DependencyGroup(system);
                }
                type.add(group);
            }

            // A widget already in the group returns without repeating the id update or any of the
            // calls below.
            if(!group.widgets.contains(constraintwidget)) {
                group.widgets.add(constraintwidget);
                if((constraintwidget instanceof OrientedWidget)) {
                    OrientedWidget orientedWidget = (OrientedWidget)constraintwidget;
                    // An OrientedWidget's anchor is handled on the axis opposite its orientation:
                    // orientation 0 passes 1, and any other value passes 0.
                    orientedWidget.anchor.native_onBookmarkMouseUpEvent(orientedWidget.orientation == 0 ? 1 : 0, type, group);
                }
                if(system == 0) {
                    constraintwidget.onScreenBlur = group.id;
                    constraintwidget.getCallingPid.native_onBookmarkMouseUpEvent(system, type, group);
                    constraintwidget.N.native_onBookmarkMouseUpEvent(system, type, group);
                } else
                {
                    constraintwidget.NavHostFragment = group.id;
                    constraintwidget.M.native_onBookmarkMouseUpEvent(system, type, group);
                    constraintwidget.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.native_onBookmarkMouseUpEvent(system, type, group);
                    constraintwidget.updateHead.native_onBookmarkMouseUpEvent(system, type, group);
                }
                // setCurrentDocument is called on both axes, after the members for that axis.
                constraintwidget.setCurrentDocument.native_onBookmarkMouseUpEvent(system, type, group);
            }
            return group;
        }
}
