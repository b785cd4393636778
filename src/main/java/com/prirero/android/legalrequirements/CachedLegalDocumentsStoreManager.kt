/*
 * Caches legal documents in one encrypted preferences file: HTML document links keyed by URL, PDF
 * link arrays keyed by branding name, and ETags keyed by file name. Links and arrays are stored as
 * JSON through the shared object mapper, while ETags are stored as plain strings. All three share
 * one key space, so a URL, branding name or file name that happen to be equal overwrite each
 * other. The JSON readers return an empty default when an entry is missing or fails to parse, and
 * log the parse error.
 */
package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import com.fasterxml.jackson.module.kotlin.readValue
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.utils.ObjectMapperFactory
import common.logException
import core.openEncryptedPreferences

class CachedLegalDocumentsStoreManager(private val  sharedPreferences: SharedPreferences = openEncryptedPreferences(
  CACHED_LEGAL_DOCUMENT_NAME)
)
{
  fun storeHtmlDocument(cachedLegalDocumentLink: CachedLegalDocumentLink) {
    with(sharedPreferences.edit())
    {
      putString(cachedLegalDocumentLink.url,  ObjectMapperFactory.getMapper().writeValueAsString(cachedLegalDocumentLink))
      // apply queues the write in the background, so the call returns before the value reaches
      // disk.
      apply()
    }
  }

  fun getHtmlDocument(url: String): CachedLegalDocumentLink {
    return try {
      sharedPreferences.getString(url, null)?.run {
          ObjectMapperFactory.getMapper().readValue<CachedLegalDocumentLink>(this)
      } ?: CachedLegalDocumentLink()
    } catch (ex: Exception) {
      ex.logException()
      CachedLegalDocumentLink()
    }
  }

  fun storePdfLinks(brandingName: String, cachedLegalPdfLinks: Array<CachedLegalPdfLink>) {
    with(sharedPreferences.edit()) {
      putString(brandingName,  ObjectMapperFactory.getMapper().writeValueAsString(cachedLegalPdfLinks))
      apply()
    }
  }

  fun getPdfLinks(brandingName: String): Array<CachedLegalPdfLink> {
    return try {
      var links: Array<CachedLegalPdfLink>? = null

      sharedPreferences.getString(brandingName, null)?.run {
        links = ObjectMapperFactory.getMapper().readValue<Array<CachedLegalPdfLink>>(this)
      }

      links ?: emptyArray()
    } catch (ex: Exception) {
      ex.logException()
      emptyArray()
    }
  }

  fun storeETag(fileName: String, eTag: String) {
    with(sharedPreferences.edit()) {
      putString(fileName, eTag)
      apply()
    }
  }

  fun getETag(fileName: String): String{
    // A missing ETag comes back as an empty string.
    return sharedPreferences.getString(fileName, "")!!
  }

  fun clear() {
    with(sharedPreferences.edit())
    {
      // This removes every cached document, PDF list and ETag together.
      clear()
      apply()
    }
  }

  companion object {
    private const val CACHED_LEGAL_DOCUMENT_NAME = "CachedLegalDocuments"
  }
}
