/*
 * Turns a RenderValues map into a MessageRowInfo for a message row, filling in body, time, status,
 * an upper-cased level and two parsed colors. calculateRow and preCalculateRow both go through
 * buildRow, which starts from the row the superclass produces and fills in the message fields.
 * newRowInfo and createInfoObject both supply fresh MessageRowInfo instances.
 */
package common;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public final class MessageRowInflater extends RowInfoInflater {

    private static String timeKey = "time";
    private static String creationTimeKey = "creation_formatted_time";
    private static String levelKey = "level";
    private static String levelColorKey = "level_color";
    private static String textColorKey = "text_color";
    private static String bodyKey = "body";

    @Override
    public final BaseRowInfo calculateRow(RenderValues values) {
        return buildRow(values);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues values) {
        return buildRow(values);
    }

    private MessageRowInfo buildRow(RenderValues values) {
        BaseRowInfo baseRowInfo = super.calculateRow(values);
        // Class.cast throws ClassCastException if the superclass returns anything other than a
        // MessageRowInfo.
        final MessageRowInfo rowInfo = MessageRowInfo.class.cast(baseRowInfo);

        rowInfo.body = renderString(values, bodyKey);
        // A creation-time value is used as is through toString; only when it is absent is the time
        // key rendered instead.
        rowInfo.time = (values.get(creationTimeKey) == null) ? renderString(values, timeKey) : values.get(creationTimeKey).toString();
        rowInfo.status = renderString(values, "status");

        Object levelO = values.get(levelKey);
        // A missing level becomes an empty string, so toUpperCase is never called on null.
        String level = (levelO == null) ? "" : levelO.toString();
        rowInfo.level = level.toUpperCase();

        Object levelColor = values.get(levelColorKey);
        rowInfo.levelColor = ThemeHelper.getInstance()
                .parseColor((levelColor == null) ? "" : levelColor.toString(), -1);
        Object textColor = values.get(textColorKey);
        rowInfo.textColor = ThemeHelper.getInstance()
                .parseColor((textColor == null) ? "" : textColor.toString(), -1);

        return rowInfo;
    }

    @Override
    public final BaseRowInfo newRowInfo() {
        return new MessageRowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new MessageRowInfo();
    }
}
