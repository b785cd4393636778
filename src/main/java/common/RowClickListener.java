/*
 * Click listener that forwards every click to RowInflation.onRowClicked with the dispatcher and
 * row info captured at construction; the clicked view itself is ignored.
 */
package common;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class RowClickListener implements View.OnClickListener {
    private RowInflation.Dispatcher dispatcher;
    private BaseRowInfo rowInfo;

    @Override
    public final void onClick(View view) {
        RowInflation.onRowClicked(this.dispatcher, this.rowInfo);
    }

    public RowClickListener(RowInflation.Dispatcher inflaterDispatcher, BaseRowInfo
                            rowInfo) {
        this.dispatcher = inflaterDispatcher;
        this.rowInfo = rowInfo;
    }
}
