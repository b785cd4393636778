/*
 * TypeReference subclass that keeps List<BlockInfo<*, *>> available to Jackson at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class CachedBlockListTypeToken :
    TypeReference<List<BlockInfo<*, *>>>()
