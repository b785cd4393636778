/*
 * Pairs a language with HTML text; both fields default to empty strings.
 */
package com.prirero.android.legalrequirements.data

import java.io.Serializable

data class CachedLegalDocumentData(val language: String = "", val htmlContent: String = "") : Serializable
