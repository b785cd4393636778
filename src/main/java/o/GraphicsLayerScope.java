/*
 * Describes a mutable set of layer drawing properties (scale, alpha, translation, rotation,
 * shadow, clipping, transform origin and paint) that an implementation applies when rendering, on
 * top of Density.
 */
package o;

public interface GraphicsLayerScope extends Density {
    void setScaleX(float scaleX);
    float getScaleX();
    void setScaleY(float scaleY);
    float getScaleY();
    void setAlpha(float alpha);
    float getAlpha();
    void setTranslationX(float translationX);
    float getTranslationX();
    void setTranslationY(float translationY);
    float getTranslationY();
    void setShadowElevation(float shadowElevation);
    long getSize();
    void setRotationX(float rotationX);
    void setRotationY(float rotationY);
    void setRotationZ(float rotationZ);
    void setCameraDistance(float distance);
    float getRotationX();
    float getRotationY();
    float getRotationZ();

    void setTransformOrigin(long transformOrigin);

    void setClip(boolean clip);
    /**
     * This method, both setColor overloads and setShadowColor default to no-ops, so implementers
     * may leave them out and the calls are then ignored.
     */
    default void setSourceUri(SourceUri uri) {

    }
    void setLayerPaint(ParagraphFactory paint);
    default void setColor(int color) {

    }
    default void setColor(long color) {

    }
    default void setShadowColor(long color) {

    }
}
