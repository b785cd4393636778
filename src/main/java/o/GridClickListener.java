/*
 * Forwards every click to the host's gridListener through onGridClicked, whichever view was
 * clicked.
 */
package o;

import android.view.View;

public final class GridClickListener implements View.OnClickListener {

	private GridClickHost host;

	@Override
	public final void onClick(View view) {
		host.gridListener.onGridClicked();
	}

	public GridClickListener(GridClickHost host) {
		this.host = host;
	}
}
