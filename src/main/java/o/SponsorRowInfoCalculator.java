/*
 * Builds sponsor rows' info: newRowInfo supplies an empty SponsorRowInfo and fill sets its four
 * fields from the given render values.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo;
import com.prirero.android.utils.RenderValues;

/** Sponsor rows: the default texts with "position", "extra_b", "timestamp" and "icon_size". */
public class SponsorRowInfoCalculator extends DefaultRowInfoCalculator<SponsorRowInfo> {

    @Override
    protected SponsorRowInfo newRowInfo() {
        return new SponsorRowInfo();
    }

    /**
     * Unlike Session2RowInfoCalculator's fill, this one calls no super.fill.
     */
    @Override
    protected void fill(SponsorRowInfo info, RenderValues renderValues) {
        info.position = render("position", renderValues);
        info.extraB = render("extra_b", renderValues);
        info.timestamp = render("timestamp", renderValues);
        info.iconSize = render("icon_size", renderValues);
    }
}
