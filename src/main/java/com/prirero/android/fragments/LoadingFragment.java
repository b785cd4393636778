/*
 * Shows a full-screen, frameless, untitled loading dialog with a title, a cancel button and either
 * a loading bar or a circle progress, chosen from the arguments built by loadingArgs.
 * requestDownloadingCancellation sets a cancellation flag, which the saved instance state carries
 * across recreation. removeSelf dismisses the dialog and reports any failure instead of throwing
 * it.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.NavDirectionsType;
import com.prirero.android.R;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.concurrent.atomic.AtomicBoolean;

import o.CancelClickListener;
import common.ErrorReporter;
import o.Localization;
import o.LoadingScreen;

public class LoadingFragment extends DialogFragment {

	/**
	 * Set to true once cancellation is requested. It is stored as a Serializable in
	 * onSaveInstanceState and read back in onCreate.
	 */
	private AtomicBoolean cancellationTracker = new AtomicBoolean();
	private LoadingScreen view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
		if (savedInstanceState != null) {
			// A recreated fragment keeps the tracker of the one it replaces.
			cancellationTracker = (AtomicBoolean) savedInstanceState.getSerializable("cancellation_tracker");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Matching the parent in both directions, together with the no-frame fullscreen style from
		// onCreate, makes the dialog cover the whole screen.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.fragment_loading, container, false);

		view = new LoadingScreen(this, getNavDoc(), fragmentView);
		// Indeterminate loads show the loading bar and the others show the circle progress; each
		// branch hides the other indicator, so only one is visible.
		if (view.fragment.isIndeterminate()) {
			view.showLoadingBar();
			view.hideCircleProgress();
		} else {
			view.showCircleProgress();
			view.hideLoadingBar();
		}
		view.views.titleText.setText(view.fragment.getLoadingTitle());
		view.views.cancelButton.setText(Localization.current().translate("general.cancel"));
		view.views.cancelButton.setOnClickListener(new CancelClickListener(view));

		return fragmentView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable("cancellation_tracker", cancellationTracker);
	}

	/**
	 * Returns a new LoadingNavDoc on each call; its only override reports LoadingNav as the
	 * directions type.
	 */
	public NavDoc getNavDoc() {
		return new LoadingNavDoc();
	}

	public void removeSelf() {
		try {
			// Any exception from dismiss is reported and not rethrown, so callers need no error
			// handling.
			dismiss();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	public void requestDownloadingCancellation() {
		cancellationTracker.set(true);
	}

	public static Bundle loadingArgs(boolean isIndeterminate) {
		return loadingArgs(isIndeterminate, null);
	}

	/**
	 * A null title is stored as it is, and getLoadingTitle then returns null.
	 */
	public static Bundle loadingArgs(boolean isIndeterminate, String loadingTitle) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("indeterminate", isIndeterminate);
		bundle.putString("loading_title", loadingTitle);

		return bundle;
	}

	public boolean isIndeterminate() {
		// Reads the value put by loadingArgs; if the key is absent, Bundle returns false.
		return getArguments().getBoolean("indeterminate");
	}

	public String getLoadingTitle() {
		return getArguments().getString("loading_title");
	}

	static class LoadingNavDoc extends NavDoc {

		private static final long serialVersionUID = 2639269733428217284L;

		LoadingNavDoc() {
		}

		@Override
		public NavDirectionsType getNavDirectionsType() {
			return NavDirectionsType.LoadingNav;
		}
	}
}
