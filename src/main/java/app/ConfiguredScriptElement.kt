/*
 * Sealed script element whose elementName returns the constructor name, with info and config left
 * mutable and config starting at DefaultElementConfig.
 */
package app

import com.prirero.android.models.AppScriptInfo

sealed class ConfiguredScriptElement(
    private val name: String,
    @JvmField var info: AppScriptInfo,
    @JvmField var config: ElementConfig = DefaultElementConfig
) : ScriptElement(
    name,
    info
) {
    override fun elementName(): String {
        return name
    }
}
