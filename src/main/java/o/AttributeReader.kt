/*
 * Reads Android attribute values during XML inflation and ORs the changing configurations of every
 * typed array it touches into changingConfigs, so the caller learns which configuration changes
 * affect the values read. obtainAttributes supplies the array, and the getters then read from it,
 * trusting it only when the parser shows the attribute in the Android namespace. Equality and hash
 * depend on both the parser and the accumulated flags.
 */
package o

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import o.native_setProviders
import o.showBackEndErrorDialog
import org.xmlpull.v1.XmlPullParser

/**
 * Reads attributes and collects the changing configurations of every typed array it reads from.
 */
internal class AttributeReader(
    private val parser: XmlPullParser,
    var changingConfigs: Int = 0
) {
    @Suppress("RestrictedApi")
    fun obtainAttributes(
        resources: Resources,
        theme: Resources.Theme?,
        attributeSet: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        // Without a theme, only plain resource values are resolved; with one, theme attributes
        // resolve too, with no default style attribute or resource.
        val a = if (theme == null) {
            resources.obtainAttributes(attributeSet, attrs)
        } else {
            theme.obtainStyledAttributes(attributeSet, attrs, 0, 0)
        }
        // Flags only accumulate, e.g. 0x1 then 0x4 gives 0x5; only assigning changingConfigs
        // clears them.
        changingConfigs = changingConfigs or a.changingConfigurations
        return a
    }

    fun getIntAttribute(a: TypedArray, name: String, resId: Int, defaultValue: Int): Int {
        // When the parser lacks the attribute, the default is returned without reading the array,
        // e.g. an absent name with default 0 yields 0.
        val value = if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null) {
            a.getInt(resId, defaultValue)
        } else {
            defaultValue
        }
        changingConfigs = changingConfigs or a.changingConfigurations
        return value
    }

    fun getFloatAttribute(a: TypedArray, name: String, resId: Int, defaultValue: Float): Float {
        val value = if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null) {
            a.getFloat(resId, defaultValue)
        } else {
            defaultValue
        }
        changingConfigs = changingConfigs or a.changingConfigurations
        return value
    }

    fun getStateListAttribute(
        a: TypedArray,
        theme: Resources.Theme?,
        name: String,
        resId: Int
    ): showBackEndErrorDialog {
        val value = native_setProviders.Jl_(a, parser, theme, name, resId, 0)
        changingConfigs = changingConfigs or a.changingConfigurations
        return value
    }

    override fun toString(): String =
        "AesGcmKeyBuilder(effectTypeIsVoIP=$parser, ProtoBufTypeBuilder=$changingConfigs)"

    override fun hashCode(): Int = parser.hashCode() * 31 + changingConfigs.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeReader) return false
        if (parser != other.parser) return false
        return changingConfigs == other.changingConfigs
    }
}
