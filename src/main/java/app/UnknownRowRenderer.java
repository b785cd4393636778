/*
 * Row inflater for rows whose type is not recognized. It logs an error at inflation and again at
 * binding, then lets the base class do its default work.
 */
package app;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import common.AppLog;

import o.BaseRowInflater;

public final class UnknownRowRenderer extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {
    @Override
    protected final View inflateLayout(int i, ViewGroup viewGroup) {
        AppLog.error("Unable to inflation the row, layout id: : " + String.valueOf(i));
        return super.inflateLayout(i, viewGroup);
    }

    @Override
    public final void bindRow(BaseRowInflater.RowViewHolder holder, BaseRowInfo baseRowInfo) {
        // The nav document and render type go into the message so the unhandled row can be
        // identified from the log.
        AppLog.error("Unable to setup the row for navDoc: " + findNavDoc() + ", Unknown row type" + getRenderType());
        super.bindRow(holder, baseRowInfo);
    }
}
