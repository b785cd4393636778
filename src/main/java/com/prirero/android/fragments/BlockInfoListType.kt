package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

// Jackson type of a list of block infos
class BlockInfoListType : TypeReference<List<BlockInfo<*, *>>>()
