/*
 * Supplies constant colors and a constant text style for a contrast color scheme. Only
 * contrastColor depends on its input: with the constructor flag on, it maps each ContrastModeColor
 * case to its own constant, and with it off, it returns the value it was given. Every other method
 * ignores its arguments.
 */
package ui

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import o.putAsTlv
import o.ro

// Colors are ARGB values packed into the upper 32 bits of the color value.
public class FeedBlockRightActionListener(private val enabled: Boolean = false) : ContrastColorScheme {
    /**
     * A false flag makes contrastColor pass every color through.
     */
    public override fun isEnabled(): Boolean = enabled

    override fun primaryColor(): putAsTlv {
        // Masking keeps the literal's low 32 bits, and the shift moves them up, leaving the low 32
        // bits zero.
        return putAsTlv((4294659861UL and 0xffffffffUL) shl 32)
    }

    override fun accentColor(): putAsTlv {
        // Same constant as primaryColor and the contrast Primary case.
        return putAsTlv((4294659861UL and 0xffffffffUL) shl 32)
    }

    override fun defaultColor(): putAsTlv {
        return putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()
    }

    /**
     * Returns the same value as defaultColor and keyColor, whatever the arguments.
     */
    override fun nodeColor(node: JsonNode, name: String, color: ContrastModeColor): putAsTlv =
        putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()

    override fun keyColor(name: String, node: JsonNode): putAsTlv =
        putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()

    // Leaves the color as it is unless contrast mode is on.
    override fun contrastColor(value: putAsTlv, color: ContrastModeColor, flag: Boolean): putAsTlv {
        if (!enabled) {
            return value
        } else {
            // With no else branch, adding a ContrastModeColor case fails to compile until it is
            // mapped here.
            return when (color) {
                ContrastModeColor.Primary ->
                    putAsTlv((4294659861UL and 0xffffffffUL) shl 32)
                ContrastModeColor.Foreground1 ->
                    putAsTlv((4293191403UL and 0xffffffffUL) shl 32)
                ContrastModeColor.Foreground2 ->
                    putAsTlv((4289835960UL and 0xffffffffUL) shl 32)
                ContrastModeColor.Background1 ->
                    putAsTlv((4282335297UL and 0xffffffffUL) shl 32)
                ContrastModeColor.Background2 ->
                    putAsTlv((4281348918UL and 0xffffffffUL) shl 32)
                ContrastModeColor.Background3 ->
                    putAsTlv((4280624679UL and 0xffffffffUL) shl 32)
                ContrastModeColor.Background4 ->
                    putAsTlv((4279769370UL and 0xffffffffUL) shl 32)
                ContrastModeColor.Background5 ->
                    putAsTlv(234881023UL shl 32)
            }
        }
    }

    override fun textStyle(name: String, node: JsonNode, color: ContrastModeColor): ro {
        return ro.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory()
    }

    override fun optionalColor(node: JsonNode, name: String): putAsTlv? = null
}
