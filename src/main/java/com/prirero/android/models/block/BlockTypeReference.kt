/*
 * Jackson type token for Any?, so blocks decode without a fixed target class.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class BlockTypeReference : TypeReference<Any?>()
