/*
 * Keeps the List<BlockInfo<*, *>> type for Jackson when parsing cached block JSON.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class CachedBlockListType : TypeReference<List<BlockInfo<*, *>>>()
