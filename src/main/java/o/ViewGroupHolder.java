/*
 * A mutable holder for one ViewGroup reference, reachable within package o.
 */
package o;

import android.view.ViewGroup;

public final class ViewGroupHolder {
  ViewGroup viewGroup;
}
