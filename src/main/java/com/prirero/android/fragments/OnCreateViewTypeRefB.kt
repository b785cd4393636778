/*
 * Jackson type token for reading JSON as a list of string-keyed maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class OnCreateViewTypeRefB : TypeReference<List<Map<String, Any?>>>()
