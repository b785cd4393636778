/*
 * Turns row data maps into row info of type I. It reads the row's agenda_type, asks the nav doc
 * for that render type's calculator and pre-calculates the row from it. toFlow emits the info for
 * each stored row in list order, skips rows without a calculator and runs that work on the IO
 * dispatcher.
 */
package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

open class RowInfoSource<I : BaseRowInfo>(protected var navDoc: RenderableNavDoc, private val rows: List<Map<String, Any>>) {
    /**
     * Stores no rows, so toFlow on an instance built this way gives an empty flow.
     */
    constructor(navDoc: RenderableNavDoc) : this(navDoc, emptyList())

    // Returns null when the row's render type has no row info calculator.
    fun toRowInfo(rowData: Map<String, Any>): I? {
        val calculator = rowInfoCalculator(rowData) ?: return null

        return calculator.preCalculateRow(
                RenderValues(rowData)
            )
    }


    private fun rowInfoCalculator(rowData: Map<String, Any>): RowInfoCalculator<I>? {
        // A missing or null agenda_type becomes an empty string, and any other value is used
        // through its toString.
        val agendaType = rowData["agenda_type"]
        return navDoc.getRowRenderType(agendaType?.toString() ?: "").getRowInfoCalculator<I>(navDoc)
    }

    companion object {
        fun <T: BaseRowInfo> RowInfoSource<T>.toFlow():Flow<T> {
            // With no rows it returns emptyFlow straight away, without building a flow or moving
            // to another dispatcher.
            return if (rows.isEmpty()) {
                emptyFlow()
            }else {
                flow {
                    rows.forEach {
                        toRowInfo(it)?.run { emit(this) }
                    }
                }.flowOn(Dispatchers.IO)
            }
        }
    }
}
