/*
 * Either calls MetadataSource on its b3 argument or passes the close drawable, the label "close"
 * and writer's first secondary color to ProtoBufTypeBuilder.
 */
package qna

import com.prirero.android.R
import o.b3
import o.dExternalSyntheticLambda0
import o.zip_mazbYpA

class CloseIcon(private val writer: ThemeColors) : Function2<b3, Any?, Unit> {
    override fun invoke(o1: b3, o2: Any?) {
        val b = o1
        val number = o2 as Number
        // The second argument must be a Number or the cast above throws; flags 6 gives 6 and 0xb =
        // 2, so the skip branch is possible, while flags 3 gives 3 and always draws.
        if (number.toInt() and 0xb == 2 && b.accessget_navViewp()) {
            b.MetadataSource()
        } else {
            dExternalSyntheticLambda0.ProtoBufTypeBuilder(
                zip_mazbYpA.findIgnoreUnknownProperties(R.drawable.close, b, 0),
                "close",
                null,
                writer.secondaryColors[0].color,
                b,
                56,
                4
            )
        }
    }
}
