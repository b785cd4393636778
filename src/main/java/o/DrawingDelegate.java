/*
 * Contract for an object that holds the drawing state of one element. Callers set transform values
 * such as pivot, translation, rotation and scale, plus bounds, colors, tint, blend mode, layer and
 * clipping. They can read back geometry and flags, and finally render the element onto a Canvas
 * with drawTo.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Outline;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DrawingDelegate {

    void setPivotX(float pivotX);

    void setTranslationX(float translationX);

    void setTop(float top);

    void setTint(int tint);

    void setBottom(float bottom);

    void setElevation(float elevation);

    void setY(float y);

    void setHovered(boolean hovered);

    void setRotation(float rotation);

    void setClip(Clip clip);

    /**
     * Takes the whole transform as an android Matrix rather than as separate values.
     */
    void applyTransform(android.graphics.Matrix matrix4);

    /**
     * The Function1 returning Unit is the Kotlin form of a one-argument callback with no result,
     * here receiving a Handler2.
     */
    void attach(NavHolder component, ContentFactory props, Function1<? super Handler2, Unit> function1);

    void reset();

    int getHeight();

    void applyOutline(Outline outline);

    boolean isClipped();

    void setPivotY(float pivotY);

    void drawTo(Canvas canvas);

    int getLeft();

    void setBackgroundColor(int background);

    int getBottom();

    void setScale(float shadowSize);

    /**
     * Unlike the plain setters, this one returns a boolean result.
     */
    boolean setBounds(int left, int top, int right, int bottom);

    void setGravity(float gravity);

    void setWidth(float width);

    int getWidth();

    int getGravity();

    void setScaleY(float y);

    boolean setFilterEnabled(boolean enabled);

    void setLayer(int layer);

    void setBlend(int blendMode);

    boolean isSelected();

    void setAntiAlias(boolean aa);

    void setColor(int color);


    int getMode();

    float getX();

    boolean isVisible();

    float getPivotY();
}
