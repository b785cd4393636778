/*
 * Captures List<BlockInfo<*, *>> as a Jackson TypeReference so the generic type survives erasure.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeDescriptor : TypeReference<List<BlockInfo<*, *>>>()
