/*
 * Callbacks for page, item-selection and zoom changes, plus a generic event with a payload.
 */
package o;

public interface PageEventListener {
  void onPageChanged(int oldIndex, int newIndex);

  void onItemSelected(int position, int item);

  void onZoomChanged(int oldZoom, int newZoom);

  void onEvent(int oldPage, int newPage, Object object);
}
