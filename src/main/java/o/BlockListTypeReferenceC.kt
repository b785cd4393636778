/*
 * A Jackson type token for List<BlockInfo<*, *>> when reading block lists.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeReferenceC : TypeReference<List<BlockInfo<*, *>>>()
