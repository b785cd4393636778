/*
 * Captures the generic BlockInfo type so Jackson can deserialize a single block.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoType : TypeReference<BlockInfo<*, *>>()
