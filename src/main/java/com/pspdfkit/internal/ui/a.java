/*
 * Drives immersive system bars for an activity. c(true) turns the mode on, except in multi-window
 * on API 24+, and most other methods return early while it is off. Callers holding a lock from d()
 * keep the bars from hiding until they release it through a(b). The visibility listener mirrors
 * the hide-navigation bit onto the controller, which must also be a c, or the casts throw
 * ClassCastException.
 */
package com.pspdfkit.internal.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.pspdfkit.internal.l6;

import java.util.HashSet;
import java.util.Set;

public class a implements View.OnSystemUiVisibilityChangeListener {
	/**
	 * Outstanding lock tokens; while any remain, a(false) will not hide the bars.
	 */
	private final Set<b> d = new HashSet();
	private final Activity b;
	private final UserInterfaceController a;
	private boolean c;

	public a(Activity activity, UserInterfaceController uiController) {
		this.b = activity;
		this.a = uiController;
	}

	public boolean a() {
		return c;
	}

	public void b(boolean clearLocks) {
		if (clearLocks) {
			d.clear();
		}

		// Hides the bars only when the controller reports its UI hidden.
		if (!((c)a).isUserInterfaceVisible()) {
			a(clearLocks);
		}

	}

	public boolean c(boolean immersive) {
		if (Build.VERSION.SDK_INT >= 24 && b.isInMultiWindowMode()) {
			c = false;
		} else {
			c = immersive;
		}

		if (c) {
			// FLAG_TRANSLUCENT_NAVIGATION
			int navFlags = 134217728;
			// The translucent flag is dropped when l6.a(b, 540) is false and l6.d(b) is true;
			// d(true) uses the inverse test.
			if (!l6.a(b, 540) && l6.d(b)) {
				navFlags = 0;
			}

			if (Build.VERSION.SDK_INT >= 28) {
				if (!l6.d(b)) {
					b.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
				} else {
					b.getWindow().getAttributes().layoutInDisplayCutoutMode = 2;
				}
			}

			b.getWindow().addFlags(navFlags);
			// Shows the bars, then registers the listener so later visibility changes reach the
			// controller.
			a(0);
			b.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
		} else {
			// FLAG_TRANSLUCENT_NAVIGATION | FLAG_FULLSCREEN
			b.getWindow().clearFlags(134218752);
			b.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
		}

		return c;
	}

	public void d(boolean setTranslucent) {
		if (!c) {
			return;
		}

		if (setTranslucent) {
			if (l6.a(b, 540) || !l6.d(b)) {
				b.getWindow().addFlags(134217728);
			}
		} else {
			b.getWindow().clearFlags(134217728);
		}

	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// SYSTEM_UI_FLAG_HIDE_NAVIGATION
		if ((visibility & 2) != 0) {
			((c)a).hideUserInterface();
		} else {
			((c)a).showUserInterface();
		}

	}

	/**
	 * Releasing a lock re-runs b(false), so the bars hide once the UI is hidden and no locks
	 * remain.
	 */
	public void a(b lock) {
		d.remove(lock);
		b(false);
	}

	public void a(boolean force) {
		// Force clears all locks; otherwise this acts only when none are held.
		if (force || d.isEmpty()) {
			d.clear();
			if (!c) {
				return;
			}

			// hide navigation and status bar with sticky immersive mode
			a(2054);
		}

	}

	public boolean b() {
		return (b.getWindow().getDecorView().getSystemUiVisibility() & 6) != 0;
	}

	// always keeps the stable, fullscreen and hide-navigation layout flags set
	private void a(int flags) {
		// 7 << 8 is 1792, so a(0) sets 1792 and a(2054) sets 3846.
		b.getWindow().getDecorView().setSystemUiVisibility(flags | 7 << 8);
	}

	/**
	 * Registers a new lock and shows the bars if the UI is hidden.
	 */
	public b d() {
		b lock = new b();
		d.add(lock);
		if (!((c)a).isUserInterfaceVisible() && c) {
			a(0);
		}

		return lock;
	}

	public void c() {
		if (!c) {
			return;
		}

		a(0);
	}

	public interface UserInterfaceController {
	}

	public static class b {
	}
}
