/*
 * Sealed base for navigation rows that holds a name, ScriptElement entries and a JSON node, which
 * defaults to MissingNode. Subclasses may override the mutator hooks. The base versions do nothing
 * and return the same object.
 */
package navigation

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.MissingNode

sealed class NavRowBase(

    open val name: String,

    open val elements: Sequence<ScriptElement>,

    open val node: JsonNode = MissingNode.getInstance()

) {

    // The base implementations ignore their arguments and return this object for chaining.

    open fun putValue(key: String, value: Any): NavRowBase = this

    open fun addValue(key: String, value: Any): NavRowBase = this

    open fun setTag(value: String): NavRowBase = this

    open fun bind(id: String, data: Any?, extra: Any?, mapper: ObjectMapper): NavRowBase = this
}
