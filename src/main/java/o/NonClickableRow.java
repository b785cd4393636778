package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NonClickableRow extends RowBinder {

    @Override
    public final void bind(RowAdapter.ViewHolder holder, BaseRowInfo baseRowInfo) {
        super.bind(holder, baseRowInfo);
        holder.itemView.setClickable(false);
    }
}
