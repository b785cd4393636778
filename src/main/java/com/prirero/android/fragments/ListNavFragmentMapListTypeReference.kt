/*
 * Keeps the full List<Map<String, Any?>> type at runtime so Jackson can decode into it.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class ListNavFragmentMapListTypeReference : TypeReference<List<Map<String, Any?>>>()
