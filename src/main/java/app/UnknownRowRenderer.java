package app;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class UnknownRowRenderer extends BaseRowRenderer {
    @Override // app.BaseRowRenderer
    protected final View inflateLayout(int i, ViewGroup viewGroup) {
        AppLogger.error("Unable to inflation the row, layout id: : " + String.valueOf(i));
        return super.inflateLayout(i, viewGroup);
    }

    @Override // app.BaseRowRenderer
    public final void setupRow(RowViews.Holder holder, BaseRowInfo baseRowInfo) {
        AppLogger.error("Unable to setup the row for navDoc: " + getNavDoc() + ", Unknown row type" + getNavDoc().getRowRenderType());
        super.setupRow(holder, baseRowInfo);
    }
}
