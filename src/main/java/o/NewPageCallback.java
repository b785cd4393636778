/*
 * Holds one PageModel, passed with the label "newPage" to com.pspdfkit.internal.ik.a at
 * construction, and hands it to listener.onNewPageReady on every accept.
 */
package o;

public final class NewPageCallback implements PageCallback {
    private final PageModel page;

    public NewPageCallback(PageModel pageModel) {
        com.pspdfkit.internal.ik.a(pageModel, "newPage");
        this.page = pageModel;
    }

    @Override // o.PageCallback
    public final void accept(PageCallback.Listener listener) {
        listener.onNewPageReady(this.page);
    }
}
