/*
 * Jackson type token for deserializing JSON into an untyped Any value.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

internal class AnyTypeReference : TypeReference<Any>()
