/*
 * Captures the type List<BlockInfo<*, *>> so Jackson can deserialize block lists.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
