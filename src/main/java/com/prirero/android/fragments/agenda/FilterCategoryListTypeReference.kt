/*
 * Keeps the FilterCategory element type visible to Jackson when deserializing lists.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class FilterCategoryListTypeReference : TypeReference<List<FilterCategory>>()
