package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

// Subclass keeps the generic list type available to Jackson at runtime.
class BlockInfoListInlinedTypeReference : TypeReference<List<BlockInfo<*, *>>>()
