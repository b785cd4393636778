/*
 * Models a block item with mutable label, subtitle, url and actions, forwarding id and json to
 * BlockItem with empty positions.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action
import kotlin.sequences.emptySequence

class ActionBlockItem(
    override val id: String,
    override val json: JsonNode,
    var label: String?,
    var subtitle: String?,
    var url: String?,
    var actions: List<Action>?,
) : BlockItem(
    id = id,
    positions = emptySequence(),
    json = json,
)
