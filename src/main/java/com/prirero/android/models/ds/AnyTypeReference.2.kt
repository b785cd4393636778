/*
 * Reusable Jackson type token for decoding JSON into untyped values.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class AnyTypeReference : TypeReference<Any>()
