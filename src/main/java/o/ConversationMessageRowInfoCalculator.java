package o;

import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;
import com.prirero.android.utils.RenderValues;

/** Message rows: the default texts with "date", "position", "connectivity" and "timestamp". */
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
    }
}
