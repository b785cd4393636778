package common;

/** The buttons of the PDF screen's toolbar (R.layout.pdf_toolbar). */
public interface PdfToolbarActions {

    interface Listener {
        void onSearchClicked();

        void onQnAClicked();

        void onGridClicked();

        void onEditClicked();

        void onShareClicked();
    }
}
