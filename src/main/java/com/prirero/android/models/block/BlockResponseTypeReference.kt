/*
 * Jackson type token for Object, so block JSON is read into generic maps, lists and scalar values.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class BlockResponseTypeReference : TypeReference<Any?>()
