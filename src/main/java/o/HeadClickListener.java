/*
 * Click listener that stores a handler, an anchor, a name list and a view target when it is built.
 * On each click it passes the three stored values to the handler's handle method. The clicked view
 * is not consulted, so the listener acts the same on any view it is attached to.
 */
package o;

import android.view.View;

public final class HeadClickListener implements View.OnClickListener {
    public final HeadActions.Handler head;

    public final ClickAnchor anchor;

    public final LocalNameList localNameList;

    public final HeadActions.ViewTarget viewConnectivity;

    @Override
    public final void onClick(View view) {
        HeadActions.Handler handler = this.head;
        ClickAnchor clickAnchor = this.anchor;
        LocalNameList names = this.localNameList;
        HeadActions.ViewTarget target = this.viewConnectivity;
        handler.handle(clickAnchor, names, target);
    }

    public HeadClickListener(HeadActions.Handler head, ClickAnchor anchor, LocalNameList localNameList, HeadActions.ViewTarget viewConnectivity) {
        this.head = head;
        this.anchor = anchor;
        this.localNameList = localNameList;
        this.viewConnectivity = viewConnectivity;
    }
}
