/*
 * Binds rows through the base inflater, then makes each row's item view non-clickable, overriding
 * anything the base binding set.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NonClickableRow extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {

    @Override
    public final void bindRow(BaseRowInflater.RowViewHolder holder, BaseRowInfo baseRowInfo) {
        super.bindRow(holder, baseRowInfo);
        holder.itemView.setClickable(false);
    }
}
