/*
 * Contract for a menu item that binds an item of type R and takes click listeners, icon, start and
 * end drawables, and a presenter.
 */
package o;

import android.graphics.drawable.Drawable;

public interface MenuItemContract<R> extends ComponentListener {

    void setOnClickListener(Listener listener);

    void setIconDrawable(Drawable drawable);

    void setStartDrawable(Drawable drawable);

    void setEndDrawable(Drawable drawable);

    void setPresenter(Presenter presenter);

    Presenter getPresenter();

    void setItem(R item);

    void removeListener(Listener listener);
}
