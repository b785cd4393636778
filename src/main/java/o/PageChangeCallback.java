/*
 * Listens for page changes from the androidx ViewPager under a local type name.
 */
package o;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
}
