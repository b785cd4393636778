/*
 * Gives Jackson the complete generic type List<BlockInfo<*, *>> for decoding block lists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeToken :
    TypeReference<List<BlockInfo<*, *>>>()
