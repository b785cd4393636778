/*
 * Android Filter that hands querying, string conversion and cursor swapping to a CursorSource.
 * performFiltering runs the query on the filter's worker thread and wraps the cursor with its row
 * count. publishResults then runs on the UI thread and installs the new cursor through
 * changeCursor.
 */
package o;

import android.database.Cursor;
import android.widget.Filter;

final class CursorFilter extends Filter {
    private CursorSource source;

    interface CursorSource {
        void changeCursor(Cursor cursor);

        CharSequence convertToString(Cursor cursor);

        Cursor getCursor();

        Cursor runQuery(CharSequence charSequence);
    }

    CursorFilter(CursorSource cursorSource) {
        this.source = cursorSource;
    }

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return this.source.convertToString((Cursor) obj);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        Cursor runQuery = this.source.runQuery(charSequence);
        FilterResults filterResults = new FilterResults();
        if (runQuery != null) {
            filterResults.count = runQuery.getCount();
            filterResults.values = runQuery;
        } else {
            // A null query gives zero results and null values, which publishResults ignores,
            // leaving the current cursor shown.
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        Cursor cursor = this.source.getCursor();
        // Skipping the cursor already installed avoids swapping a cursor for itself.
        if (filterResults.values != null && filterResults.values != cursor) {
            this.source.changeCursor((Cursor) filterResults.values);
        }
    }
}
