package o;

import com.prirero.android.ui.inflaters.TextRowInfo;
import com.prirero.android.utils.RenderValues;

/** Text rows of the API design: the default texts and the row's "text". */
public class TextRowApiInfoCalculator extends DefaultRowInfoCalculator<TextRowInfo> {

    @Override
    protected TextRowInfo newRowInfo() {
        return new TextRowInfo(null);
    }

    @Override
    protected void fill(TextRowInfo info, RenderValues renderValues) {
        info.text = render("text", renderValues);
    }
}
