package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.utils.RenderValues;

/** Session rows: the default texts with "connectivity" and "icon_size". */
public class SessionRowInfoCalculator<I extends BaseSessionRowInfo> extends DefaultRowInfoCalculator<I> {

    @SuppressWarnings("unchecked")
    @Override
    protected I newRowInfo() {
        return (I) new BaseSessionRowInfo();
    }

    @Override
    protected void fill(I info, RenderValues renderValues) {
        info.connectivity = render("connectivity", renderValues);
        info.iconSize = render("icon_size", renderValues);
    }
}
