/*
 * Declares a RowBase subtype over RowBase.Item and BaseRowInfo, adding no members.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class TypeDescription extends RowBase<RowBase.Item, BaseRowInfo> {

}
