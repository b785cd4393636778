package o;

import android.graphics.drawable.Drawable;

public interface JavaClassObjectAnnotationArgument {
    public void onDrawableAttached(Drawable drawable);

    public void onDrawableDetached(Drawable drawable);

    public void onDrawableChanged(Drawable drawable);
}
