package o

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * The row inflater of the plain row types (text, heading, image and text rows): BaseRowInflater's
 * title, subtitle, badge and image binding and its styles, as they are.
 */
open class GenericRowInflater : BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo>()
