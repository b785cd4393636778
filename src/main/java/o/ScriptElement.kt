/*
 * Sealed base for script elements with an id and optional mutable script info; withParam and
 * withTag return this unless a subclass overrides them.
 */
package o

import com.prirero.android.models.AppScriptInfo

sealed class ScriptElement(
    private val elementId: String,
    var scriptInfo: AppScriptInfo? = null,
) {

    open val id: String
        get() = elementId

    open fun withParam(param: Any, value: String): ScriptElement {
        return this
    }

    open fun withTag(tag: String): ScriptElement {
        return this
    }

    open fun matchesId(id: String): Boolean {
        return this.id == id
    }
}
