/*
 * Registration contract for page-selection listeners during document editing; the nested mode
 * listener receives the PageEditingController when that mode is entered and left.
 */
package o;

public interface DocumentEditingListeners {
  interface SelectionListener {
    void onDocumentEditingPageSelectionChanged(PageEditingController controller);
  }

  interface ModeListener {
    void onEnterDocumentEditingMode(PageEditingController controller);

    void onExitDocumentEditingMode(PageEditingController controller);
  }

  void addOnDocumentEditingPageSelectionChangeListener(SelectionListener listener);

  void removeOnDocumentEditingPageSelectionChangeListener(SelectionListener listener);
}
