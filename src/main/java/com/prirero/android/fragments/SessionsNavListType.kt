/*
 * Keeps the generic type List<Map<String, Any>> available at runtime for Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavListType : TypeReference<List<Map<String, Any>>>()
