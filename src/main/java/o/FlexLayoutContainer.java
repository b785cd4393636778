/*
 * Contract a flexbox-style layout host offers to the code that builds lines: direction, wrap and
 * alignment settings, padding on each side, indexed child access, child measure specs and the list
 * of flex lines. Callers read the settings and children, measure the children, then add or replace
 * lines and place each child within its line.
 */
package o;

import com.google.android.flexbox.FlexLine;
import android.view.View;
import java.util.List;

public interface FlexLayoutContainer {
    int getFlexDirection();

    int getFlexWrap();

    int getJustifyContent();

    int getAlignItems();

    int getChildWidthSpec(int parentSpec, int padding, int size);

    List<FlexLine> getFlexLines();

    int getChildIndex(View view);

    View getChildAt(int index);

    View getHeaderView(int index);

    int getPaddingBottom();

    int getPaddingEnd();

    int getPaddingLeft();

    int getPaddingRight();

    int getPaddingStart();

    int getPaddingTop();

    int measureChild(View view, int widthSpec, int heightSpec);

    int getAlignContent();

    int getChildHeightSpec(int parentSpec, int padding, int size);

    void addFlexLine(FlexLine line);

    void layoutChild(View view, int left, int top, FlexLine line);

    int getItemCount();

    int getLargestMainSize();

    int getMaxLine();

    void setFlexLines(List<FlexLine> list);

    void setChildAt(int index, View view);

    boolean isMainAxisHorizontal();
}
