package o;

import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.android.utils.RenderValues;

/** Session rows of the second design: the session texts with code, label, extras and message. */
public class Session2RowInfoCalculator extends SessionRowInfoCalculator<Session2RowInfo> {

    @Override
    protected Session2RowInfo newRowInfo() {
        return new Session2RowInfo();
    }

    @Override
    protected void fill(Session2RowInfo info, RenderValues renderValues) {
        super.fill(info, renderValues);
        info.code = render("code", renderValues);
        info.label = render("label", renderValues);
        info.extraA = render("extra_a", renderValues);
        info.extraB = render("extra_b", renderValues);
        info.timestamp = render("timestamp", renderValues);
        info.message = render("message", renderValues);
        info.navViewId = render("nav_view_id", renderValues);
    }
}
