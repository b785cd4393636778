/*
 * Runnable that first waits for the page's monitor to be free, then hands the page to the handlers
 * obtained from the target listener's owner.
 */
package common;

public final class PageDispatchTask implements Runnable {
    public final PageHost.Listener target;
    public final FormPage page;

    public PageDispatchTask(PageHost.Listener target, FormPage page) {
        this.target = target;
        this.page = page;
    }

    @Override
    public final void run() {
        PageHost.Listener device = this.target;
        FormPage currentPage = this.page;
        // Waits until no other thread holds the page's lock.
        synchronized (currentPage) {
        }
        PageHandlers.from(device.owner)
                .onPage(currentPage);
    }
}
