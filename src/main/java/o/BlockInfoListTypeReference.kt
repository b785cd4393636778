/*
 * Jackson type token that keeps the full generic type List<BlockInfo<*, *>> available to
 * readValue.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
