/*
 * Text layout that answers queries on lines, offsets, bidi directions, bounds and paths, and draws
 * through two layoutText overloads: one takes a brush with an alpha, the other a packed long
 * color.
 */
package shared;

import androidx.compose.ui.text.style.ResolvedTextDirection;

import java.util.List;

public interface TextLayoutProvider {
    int getLineCount();
    boolean isRtl();
    float getMaxWidth();
    /**
     * Paints with a brush plus alpha, unlike the overload below, which takes a color as a long;
     * both take the same shadow, paint state and style spec.
     */
    void layoutText(Handler2 wrapper, PaintBrush brush, float alpha, ShadowStyle shadow, PaintState paintState, DrawStyleSpec block, int i);
    ResolvedTextDirection getParagraphDirection(int i);
    Bounds getLayoutResult(int i);
    void layoutText(Handler2 wrapper, long color, ShadowStyle shadow, PaintState paintState, DrawStyleSpec block, int i);
    int getOffsetForPosition(float position);
    List<Bounds> getLayouts();
    float getMaxIntrinsicWidth();
    TextPath getPathForRange(int start, int end);
    ResolvedTextDirection getBidiRunDirection(int i);
    float getLineTop(int i);
    float getLineBottom(int i);
    float getHorizontalPosition(int i, boolean ltr);
    Bounds getBoundsForLine(int i);
    long getPackedRange(int i);
    int getLineStart(int i);
    int getLineEnd(int i);
    float getHeight();
    /**
     * Takes a packed long range of the same type getPackedRange returns, so one method's result
     * can be passed to the other.
     */
    int getWordBoundary(long packedRange);
    int getOffsetAtLine(int line, boolean ltr);
    float getLineLeft(int i);
    float getWidth();
    float getFirstBaseline();
    float getLineBaseline(int i);
}
