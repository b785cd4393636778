/*
 * Forwards each click to TabRowOwner.onTabClicked with the owner, render values and context given
 * at construction; the clicked view itself is not passed on.
 */
package app;

import android.content.Context;
import android.view.View;

import com.prirero.android.utils.RenderValues;

public final class TabClickListener implements View.OnClickListener {
    private TabRowOwner owner;
    private RenderValues renderValues;
    private Context context;

    @Override public final void onClick(View view) {
        TabRowOwner.onTabClicked(owner, renderValues, context);
    }

    public TabClickListener(TabRowOwner owner,
                     RenderValues renderValues, Context context) {
        this.owner = owner;
        this.renderValues = renderValues;
        this.context = context;
    }
}
