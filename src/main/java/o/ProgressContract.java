/*
 * A view and presenter contract for a progress screen. The view toggles a progress bar, text input
 * and buttons, shows messages and titles and closes itself. The presenter is started, receives
 * scroll events and detaches from its view.
 */
package o;

public interface ProgressContract {

  interface View {

    void showProgressBar();

    void hideProgressBar();

    void showToastMessage(String s);

    void setTitle(String r);

    void setSubtitle(String r);

    void showInputText();

    void hideInputText();

    void enableButtons();

    void disableButtons();

    void closeView();

    interface Callback {}
  }

  interface Presenter {

    void onScrolled(String r, View.Callback callback);

    void start();

    void detachView();
  }
}
