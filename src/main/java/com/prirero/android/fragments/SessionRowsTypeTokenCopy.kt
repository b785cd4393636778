/*
 * Declares a second Jackson type token for that same list-of-maps type.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionRowsTypeTokenCopy : TypeReference<List<Map<String, Any?>>>()
