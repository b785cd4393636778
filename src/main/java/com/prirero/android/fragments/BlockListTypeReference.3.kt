/*
 * Captures the generic list-of-BlockInfo type so Jackson can deserialize into it.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
