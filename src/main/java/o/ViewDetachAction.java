/*
 * Stores a font key, an index and a timestamp; running it on a SelectedFont updates that font with
 * the key and index.
 */
package o;

public final class ViewDetachAction implements ActionDispatcher.Action {
    public final SelectedFont.Key key;
    public final int index;
    public final long timestamp;

    public ViewDetachAction(SelectedFont.Key key, int i, long j) {
        this.key = key;
        this.index = i;
        this.timestamp = j;
    }

    /**
     * The target must be a SelectedFont; any other non-null object makes the cast throw
     * ClassCastException.
     */
    @Override
    public final void run(Object target) {
        SelectedFont.Key key = this.key;
        int i = index;
        ((SelectedFont) target).update(key, i);
    }
}
