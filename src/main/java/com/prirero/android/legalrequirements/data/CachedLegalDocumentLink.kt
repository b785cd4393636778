/*
 * Links one URL to its HTML data per language; both fields default to empty.
 */
package com.prirero.android.legalrequirements.data

import java.io.Serializable
import java.util.ArrayList

data class CachedLegalDocumentLink(val url: String = "", val htmlDataTranslations: List<CachedLegalDocumentData> = ArrayList()) : Serializable
