/*
 * Holds the generic type List<BlockInfo<*, *>> for Jackson block list deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeReferenceB : TypeReference<List<BlockInfo<*, *>>>()
