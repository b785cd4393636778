/*
 * Request that adds an optional AppScriptInfo and gives BaseRequest null as its last argument.
 */
package common

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

data class ScriptRequest(
        override val name: String,
        override val items: Sequence<RequestItem>,
        override val json: JsonNode,
        val scriptInfo: AppScriptInfo?
) : BaseRequest(name, items, json, null)
