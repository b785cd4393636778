/*
 * Captures List<Map<String, Any?>> as a runtime type for Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class ResponseTypeReference : TypeReference<List<Map<String, Any?>>>()
