/*
 * Click listener for one option row of an ItemPicker.OptionsAdapter: tapping a row other than the
 * selected one passes that option to ItemPicker.access$11500, and every tap dismisses the dialog.
 */
package o;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemPicker.OptionsAdapter holder;

    public final int position;


    public ItemClickListener(ItemPicker.OptionsAdapter holder, int position) {super();
        this.holder = holder;
        this.position = position;
    }


    @Override
    public final void onClick( View v) {
        if (this.position != this.holder.selectedPosition) {
            ItemPicker.access$11500(this.holder.this$0, this.holder.options[this.position]);
        }
        this.holder.this$0.dialog.dismiss();
    }
}
