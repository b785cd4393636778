package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * Session rows: the default texts with "connectivity", "icon_size" and whether the group starts
 * "expanded"; the first session rows (SessionRowInfo) add their tag, date and time, track colours
 * and registration.
 */
public class SessionRowInfoCalculator<I extends BaseSessionRowInfo> extends DefaultRowInfoCalculator<I> {

    @SuppressWarnings("unchecked")
    @Override
    protected I newRowInfo() {
        return (I) new SessionRowInfo();
    }

    @Override
    protected void fill(I info, RenderValues renderValues) {
        info.connectivity = render("connectivity", renderValues);
        info.iconSize = render("icon_size", renderValues);
        info.isExpanded = Boolean.parseBoolean(render("expanded", renderValues));
        if (info instanceof SessionRowInfo) {
            SessionRowInfo sessionInfo = (SessionRowInfo) info;
            sessionInfo.tag = render("tag", renderValues);
            sessionInfo.datetime = render("datetime", renderValues);
            sessionInfo.trackColor = render("track_color", renderValues);
            sessionInfo.trackIndicatorColor = render("track_indicator_color", renderValues);
            sessionInfo.tagTextColor = render("tag_text_color", renderValues);
            sessionInfo.tagBackgroundColor = render("tag_background_color", renderValues);
            sessionInfo.registered = render("registered", renderValues);
        }
    }
}
