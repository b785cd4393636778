/*
 * Handles a click on a color row of the new-page dialog: it stores the ColorOption at the row's
 * position on the outer dialog, then refreshes the page background.
 */
package o;

import android.view.View;

import com.pspdfkit.document.editor.page.NewPageDialog;

public final class ColorOptionClickListener implements View.OnClickListener {
    private NewPageDialog.ProtoBufTypeBuilder holder;

    @Override
    public void onClick(View view) {
        NewPageDialog.ProtoBufTypeBuilder viewHolder = holder;
        // The position indexes ColorOption.values() directly, so a negative or too-large position
        // throws ArrayIndexOutOfBoundsException before any refresh happens.
        viewHolder.this$0.colorOption = NewPageDialog.ColorOption.values()[holder.getAdapterPosition()];
        viewHolder.this$0.refreshPageBackgroundColor(holder.getAdapterPosition());
    }

    public ColorOptionClickListener(NewPageDialog.ProtoBufTypeBuilder viewHolder) {
        this.holder = viewHolder;
    }
}
