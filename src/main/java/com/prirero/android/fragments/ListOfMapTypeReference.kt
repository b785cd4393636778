/*
 * Type token letting Jackson read a JSON array of objects into string-keyed maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class ListOfMapTypeReference : TypeReference<List<Map<String, Any>>>()
