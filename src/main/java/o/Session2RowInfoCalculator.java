package o;

import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * Session rows of the second design: the session texts with code, label, extras and message, and
 * the start, end, hours, tag and checkmark texts and tag colours that Session2RowInflater shows.
 */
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
        info.startText = render("start", renderValues);
        info.endText = render("end", renderValues);
        info.hoursOverride = render("hours_override", renderValues);
        info.tagText = render("tag", renderValues);
        info.checkmarkIcon = render("checkmark_icon", renderValues);
        info.tagColor = render("tag_color", renderValues);
        info.tagFontColor = render("tag_font_color", renderValues);
        info.endDateHidden = render("end_date_hidden", renderValues);
    }
}
