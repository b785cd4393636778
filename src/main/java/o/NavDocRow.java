/*
 * Binds a navigation-document row as an empty placeholder View whose height comes from the
 * document's row height in dp.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.RowNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class NavDocRow extends RowViewBinder {
    public final RowNavDoc getNavDoc() {
        return (RowNavDoc) super.getDocument();
    }

    @Override
    protected View inflateLayout(int i, ViewGroup viewGroup) {
        return new View(viewGroup.getContext());
    }

    @Override
    public void bindView(RowViewBinder.ViewHolder viewHolder, BaseRowInfo baseRowInfo) {
        int rowHeight = ((RowNavDoc) super.getDocument()).getRowHeight();
        // A zero or negative row height leaves the layout params untouched; a positive value is
        // converted from dp before it is assigned.
        if (rowHeight > 0) {
            viewHolder.itemView.getLayoutParams().height = (int) DeviceUtils.dpToPx(rowHeight);
        }
    }
}
