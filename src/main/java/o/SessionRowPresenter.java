/*
 * Row presenter whose row JSON comes from the shared theme, looked up by row type and id, with a
 * session-specific override.
 */
package o;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;

public class SessionRowPresenter<H extends SessionRowPresenter.ViewHolder, I extends BaseSessionRowInfo> extends TabRowBase<H, I> {

    @Override
    protected final JsonNode buildRow() {
        // The row type also serves as a view type and is mapped to a session type to choose the
        // override.
        return ThemeHelper.getInstance().getTheme().getRow(
                getRowType(),
                getRowId(),
                getSessionTheme().getSessionRowThemeOverride(SessionsNavFragment.SessionType.fromViewType(getRowType()))
        );
    }

    public static class ViewHolder extends TabRowBase.Holder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
