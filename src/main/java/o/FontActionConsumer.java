/*
 * Adapts a stored action for ListenerDispatcher: dispatch casts each listener to
 * FontActionListener and passes it the action. A listener of any other type throws
 * ClassCastException. formPageIndex is held but not read here.
 */
package o;

public final class FontActionConsumer implements ListenerDispatcher.Action {
    public final FontActionListener.Action action;
    public final ActionContext formPageIndex;

    @Override
    public final void dispatch(Object listener) {
        FontActionListener.Action current = this.action;
        ((FontActionListener)listener).onAction(current);
    }

    public FontActionConsumer(FontActionListener.Action action, ActionContext formPageIndex) {
        this.action = action;
        this.formPageIndex = formPageIndex;
    }
}
