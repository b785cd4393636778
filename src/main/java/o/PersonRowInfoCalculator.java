/*
 * newRowInfo gives the base calculator an empty PersonRowInfo, and fill sets that row's position
 * from the "position" entry of the render values.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.utils.RenderValues;

/** Person rows: the default texts and the person's "position". */
public class PersonRowInfoCalculator extends DefaultRowInfoCalculator<PersonRowInfo> {

    @Override
    protected PersonRowInfo newRowInfo() {
        return new PersonRowInfo();
    }

    @Override
    protected void fill(PersonRowInfo info, RenderValues renderValues) {
        info.position = render("position", renderValues);
    }
}
