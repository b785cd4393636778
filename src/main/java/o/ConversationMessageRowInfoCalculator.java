/*
 * Fills a MessageRowInfo after preCalculateRow has set the shared row texts. Each field is
 * rendered from its own template key over the row's values, and a field whose key has no template
 * stays null. The label's colours are parsed from rendered colour strings, with the theme's
 * primary and on-primary colours as the fallbacks.
 */
package o;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * Message rows: the default texts with "date", "position", "connectivity" and "timestamp", and the
 * sender, body, time, status and label that MessageRowBinder shows, with the label's colours.
 */
public class ConversationMessageRowInfoCalculator extends DefaultRowInfoCalculator<MessageRowInfo> {

    @Override
    protected MessageRowInfo newRowInfo() {
        return new MessageRowInfo();
    }

    @Override
    protected void fill(MessageRowInfo info, RenderValues renderValues) {
        info.date = render("date", renderValues);
        info.position = render("position", renderValues);
        info.connectivity = render("connectivity", renderValues);
        info.timestamp = render("timestamp", renderValues);
        info.sender = render("sender", renderValues);
        info.body = render("body", renderValues);
        info.time = render("time", renderValues);
        info.status = render("status", renderValues);
        info.label = render("label", renderValues);
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        // The theme's primary colour is passed to parseColor as the default.
        info.backgroundColor = themeHelper.parseColor(render("label_background_color", renderValues), themeHelper.getColorPrimary());
        info.textColor = themeHelper.parseColor(render("label_text_color", renderValues), themeHelper.getColorOnPrimary());
    }
}
