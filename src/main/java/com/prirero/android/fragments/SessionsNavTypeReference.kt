/*
 * Names the Jackson type token for a list of maps with string keys and nullable values, so the
 * generic type survives erasure.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavTypeReference: TypeReference<List<Map<String, Any?>>>() {

}
