/*
 * Mutable record holding a script's display text, enabled flag, app script info and raw Jackson
 * JSON node.
 */
package model

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Each new entry gets a random UUID id unless one is passed, so otherwise identical entries are
 * never equal.
 */
data class ScriptEntry(
    @JvmField var id: String = UUID.randomUUID().toString(),
    @JvmField var title: String? = null,
    @JvmField var subtitle: String? = null,
    @JvmField var enabled: Boolean = false,
    @JvmField var scriptInfo: AppScriptInfo? = null,
    @JvmField var node: JsonNode? = null
)
