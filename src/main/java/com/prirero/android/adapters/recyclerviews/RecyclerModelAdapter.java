package com.prirero.android.adapters.recyclerviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: the rows of a nav document, each bound to a {@link ViewHolder}.
 */
public abstract class RecyclerModelAdapter<T extends RowInfo, D extends NavDoc, VH extends RecyclerModelAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

	protected final List<T> list = new ArrayList<>();
	protected final D navDoc;

	protected RecyclerModelAdapter() {
		this(null);
	}

	protected RecyclerModelAdapter(D navDoc) {
		this.navDoc = navDoc;
	}

	@Override
	public abstract void onBindViewHolder(VH viewHolder, int position);

	@Override
	public int getItemCount() {
		return list.size();
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	/** -1 while the list is empty. */
	public int getLastPosition() {
		return list.size() - 1;
	}

	public T getItem(int position) {
		return list.get(position);
	}

	public void setItems(List<T> items) {
		list.clear();
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void addItem(int position, T item) {
		list.add(position, item);
		notifyItemInserted(position);
	}

	public void replaceItem(T item, int position) {
		list.set(position, item);
		notifyItemChanged(position);
	}

	/** The theme's directives for the rows of this document. */
	public JsonNode getRowDirectives() {
		return ThemeHelper.getInstance().getDefaultTheme().getNav(navDoc);
	}

	/** The styling that every row shares, none here; subclasses style their own rows after it. */
	public void themeView(VH viewHolder, T data) {
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View view) {
			super(view);
		}
	}
}
