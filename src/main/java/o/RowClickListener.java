/*
 * Forwards a view click to the handler along with the stored row info and the clicked view. The
 * position given to the constructor is stored but not passed on.
 */
package o;

import android.view.View;

import com.prirero.android.eventlist.data.EventRowInfo;

public final class RowClickListener implements View.OnClickListener {
    private EventRowClickHandler handler;
    private EventRowInfo rowInfo;
    private int position;

    @Override
    public final void onClick(View view) {

        // A null handler fails here only when a click arrives, because the constructor does not
        // check it.
        this.handler.onRowClicked(this.rowInfo, view);

    }

    public RowClickListener(EventRowClickHandler handler, int position, EventRowInfo rowInfo) {
        this.handler = handler;
        this.position = position;
        this.rowInfo = rowInfo;
    }
}
