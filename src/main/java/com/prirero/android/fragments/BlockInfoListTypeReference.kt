/*
 * Carries the full generic type List<BlockInfo<*, *>> so Jackson can deserialize a JSON array into
 * block infos.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
