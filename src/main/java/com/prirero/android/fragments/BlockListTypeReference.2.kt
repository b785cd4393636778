/*
 * Subclasses TypeReference so Jackson can decode JSON into List<BlockInfo<*, *>> with full
 * generics.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
