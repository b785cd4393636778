/*
 * Jackson type token for a list of string-keyed maps, used when parsing cached responses.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class ResponseListTypeReference : TypeReference<List<Map<String, Any>>>(
  
)
