/*
 * Relays document page events to the owning DocumentCoordinator, dispatching a page change as a
 * call that sets an entry's current page index and a page update as a PageUpdateCallback.
 */
package o;

final class PageChangeListener extends DocumentListenerAdapter {
   private DocumentCoordinator owner;

   PageChangeListener(DocumentCoordinator owner) {
      super();
      this.owner = owner;
   }

   /**
    * Static helper that asks an entry's page controller to refresh the given page.
    */
   static void access$4900(int pageIndex, DocumentCoordinator.Entry entry) {
      entry.pageController.refreshPage(pageIndex);
   }

   @Override
   public final void onPageChanged(Document document, final int pageIndex) {
      this.owner.listeners.dispatch(entry -> {
         entry.pageController.setCurrentPageIndex(pageIndex);
      });
   }

   @Override
   public final void onPageUpdated(Document document, int pageIndex) {
      this.owner.listeners.dispatch(new PageUpdateCallback(document, pageIndex));
   }
}
