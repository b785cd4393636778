package com.prirero.android.adapters.recyclerviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters: rows are bound to {@link ViewHolder}s.
 */
public abstract class RecyclerModelAdapter<VH extends RecyclerModelAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

	@Override
	public abstract void onBindViewHolder(VH viewHolder, int position);

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View view) {
			super(view);
		}
	}
}
