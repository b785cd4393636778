/*
 * Drawable that paints a tinted note icon over an annotation when the annotation carries a note or
 * comments. The constructor fixes the icon size, either intrinsic or from the theme, along with
 * its halves, the theme alpha and the tint. Subclasses position the icon by filling bounds.
 * postMatrixUpdate passes the matrix update, followed by a re-application of those bounds, as a
 * callback rather than running them directly.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

public abstract class NoteHintDrawable extends MatrixDrawable {
    protected final int width;
    protected final int height;
    public PointF anchor;
    public RectF boundsF;
    public RectF tempRectF;
    public PointF iconPoint;
    public Rect bounds;
    public final int halfWidth;
    public final int halfHeight;
    private int color;
    private Drawable noteIcon;
    public final AnnotationNote annotation;

    public NoteHintDrawable(final Drawable noteIcon, final AnnotationNote annotation, final NoteHinterThemeConfiguration themeConfiguration) {
        ik.a(noteIcon, "noteIcon");
        ik.a(annotation, "annotation");
        ik.a(themeConfiguration, "annotationNoteHinterThemeConfiguration");
        this.noteIcon = noteIcon;
        this.annotation = annotation;
        this.boundsF = new RectF();
        this.bounds = new Rect();
        this.tempRectF = new RectF();
        this.anchor = new PointF();
        this.iconPoint = new PointF();
        // Either the icon's own size or the size from the theme configuration
        if (themeConfiguration.useIntrinsicSize) {
            this.width = noteIcon.getIntrinsicWidth();
            this.height = noteIcon.getIntrinsicHeight();
        }
        else {
            this.width = themeConfiguration.width;
            this.height = themeConfiguration.height;
        }
        // Halves round down through integer division, e.g. a width of 25 gives 12.
        this.halfWidth = this.width / 2;
        this.halfHeight = this.height / 2;
        this.color = themeConfiguration.color;
        // The alpha is applied to the icon itself, since setAlpha forwards to it.
        this.setAlpha(themeConfiguration.alpha);
        DrawableTints.tint(noteIcon, this.color);
    }
    
    public void postMatrixUpdate() {
        ((t) uf.u()).b(() -> {
            this.updateMatrix(this.getMatrix());
            this.setBounds(this.bounds);
        });
    }
    
    @Override
    public void updateMatrix(final Matrix matrix) {
        super.updateMatrix(matrix);
    }
    
    @Override
    public void setAlpha(final int alpha) {
        this.noteIcon.setAlpha(alpha);
    }
    
    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
    }
    
    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, reporting that the drawable may be partly transparent.
        return -3;
    }
    
    public void release() {
    }
    
    @Override
    public void draw(final Canvas canvas) {
        // Only drawn when the annotation has comments or note text
        if (!this.annotation.annotation.hasInstantComments() && TextUtils.isEmpty(this.annotation.getNoteText())) {
            return;
        }
        // The icon's bounds are refreshed on every draw, so changes a subclass makes to bounds
        // take effect.
        this.noteIcon.setBounds(this.bounds);
        this.noteIcon.draw(canvas);
    }
}
