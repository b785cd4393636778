/*
 * Reads the page count and index, sets the index, and begins or ends navigation.
 */
package app;

public interface PageNavigator {
    void beginNavigation();

    void endNavigation();

    int getPageCount();

    int getPageIndex();

    void setPageIndex(int i);
}
