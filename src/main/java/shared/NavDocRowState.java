/*
 * Row state that fixes RowInfoState to BaseRowInfo rows, passing the renderable nav doc and the
 * list of maps to the superclass unchanged.
 */
package shared;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.List;
import java.util.Map;

public final class NavDocRowState extends RowInfoState<BaseRowInfo> {
    public NavDocRowState(RenderableNavDoc renderableNavDoc, List<Map<String, Object>> list) {
        super(renderableNavDoc, list);
    }
}
