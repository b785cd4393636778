/*
 * Declares the Jackson type token for a list of string-keyed maps with nullable values.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionRowsTypeToken : TypeReference<List<Map<String, Any?>>>()
