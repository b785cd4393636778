/*
 * ListView that sends item selections to a bound DataSource2: a row click fetches the adapter's
 * item at that position and passes it to performItemAction, and invokeItem does the same for an
 * item given directly. bind must run before either path, since both dereference dataSource. The
 * constructor applies background and divider drawables from the view's attributes.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ItemListView extends ListView implements DataSource2.Invoker, DataSourceView, AdapterView.OnItemClickListener {
    /**
     * Index 0 is the background and index 1 the divider; the hasValue checks in the constructor
     * rely on these positions.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.background, android.R.attr.divider};
    private DataSource2 dataSource;

    public ItemListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.listViewStyle);
    }

    public ItemListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
        setOnItemClickListener(this);
        StyledAttributes attributes = new StyledAttributes(context, context.obtainStyledAttributes(attributeSet, ATTRS, defStyleAttr, 0));
        if (attributes.typedArray.hasValue(0)) {
            setBackgroundDrawable(attributes.getDrawable(0));
        }
        if (attributes.typedArray.hasValue(1)) {
            setDivider(attributes.getDrawable(1));
        }
        // Recycled once both drawables are read; the TypedArray must not be touched after this.
        attributes.typedArray.recycle();
    }

    @Override
    public final void bind(DataSource2 dataSource2) {
        this.dataSource = dataSource2;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setChildrenDrawingCacheEnabled(false);
    }

    @Override
    public final boolean invokeItem(ListItem listItem) {
        // Returns the action's result, whereas the click path below discards it.
        return this.dataSource.performItemAction(listItem, null, 0);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListItem listItem = (ListItem) getAdapter().getItem(position);
        this.dataSource.performItemAction(listItem, null, 0);
    }
}
