/*
 * When run, removes the stored view from its container; if the container is null, nothing happens.
 */
package o;

import android.view.ViewGroup;

public final class RemoveViewRunnable implements Runnable {

	private DetachableView view;

	@Override
	public final void run() {
		DetachableView target = this.view;
		ViewGroup viewGroup = target.container;
		if (viewGroup != null) {
			viewGroup.removeView(target);
		}
	}

	public RemoveViewRunnable(DetachableView view) {
		this.view = view;
	}
}
