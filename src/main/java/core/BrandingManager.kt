/*
 * Keeps the app's branding as a string-keyed map in a cache and refreshes it in the background.
 * Callers must set sharedPreferences and brandingRepository before calling refresh, which runs in
 * BrandingScope. Until the saved expiry time passes, a refresh reads the stored JSON copy; after
 * that it fetches from the repository and stores a successful result with a new expiry. The
 * resulting map is merged over the current one and put back in the cache, which currentBranding
 * reads.
 */
package core

import common.ErrorReporter
import android.content.SharedPreferences
import android.content.res.Resources
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BrandingManager {
  /**
   * Must be assigned before refresh runs, because reading an unassigned lateinit property throws.
   */
  lateinit var sharedPreferences: SharedPreferences

  private fun getPreferences(): SharedPreferences {
    return sharedPreferences
  }

  private val brandingCache = BrandingCache<Map<String, Any?>?>()

  /**
   * Falls back to an empty map while the cache holds null.
   */
  fun currentBranding() = brandingCache.get() ?: emptyMap<String, Any?>()

  /**
   * Parses the bundled raw JSON into a map and does not touch the cache; any failure is reported
   * and yields an empty map.
   */
  fun loadFromRawResource(resources: Resources): Map<String, Any?> {
    return try {
      val inputStream = resources.openRawResource(R.raw.i18n)
     ObjectMapperFactory.getMapper().readValue<Map<String, Any?>>(
        inputStream,
        object : TypeReference<Map<String, Any?>?>() {}
      )
    } catch (exception: Throwable) {
      ErrorReporter.report(exception)
      mapOf()
    }
  }

  lateinit var brandingRepository: BrandingRepository

  fun refresh() {
    BrandingScope.scope.launch {
      val now = System.currentTimeMillis()

      // Until the stored refresh time has passed, the saved branding is used instead of fetching it
      val newBranding = if (now < getPreferences().getLong("tr.tree.branding.refresh", 0L)) {
        loadBranding()
      } else {
        // Results other than Success or Error yield an empty map, which still goes through the
        // merge.
        when(val fresh = brandingRepository.getBranding()) {
          is NetworkResult.Success -> fresh.data.also { saveBranding(it) }
          is NetworkResult.Error -> {
            ErrorReporter.report(fresh.exception)
            loadBranding()
          }
          else -> mapOf()
        }
      }.let {
        // The fetched or loaded map is merged over the current branding; only a successfully
        // fetched map is saved, unmerged.
        brandingCache.set(mergeBranding(currentBranding(), it))
      }
    }
  }

  private suspend fun mergeBranding(oldBranding: Map<String, Any?>, newBranding: Map<String, Any?>) = withContext(Dispatchers.IO) {
    try {
      // If merging throws, the error is reported and the old branding is returned, so the cache
      // keeps its previous content.
      BrandingMerger.merge(oldBranding, newBranding)
    } catch (exception: Throwable) {
      ErrorReporter.report(exception)
      oldBranding
    }
  }

  private suspend fun saveBranding(it: Map<String, Any?>) {
    withContext(Dispatchers.IO) {
      try {
        val written = ObjectMapperFactory.getMapper().writeValueAsString(it)
        // The expiry is now plus 604,800,000 ms (7 days), and refreshes before then read this
        // stored copy.
        getPreferences()
          .edit()
          .putString("tr.tree.branding", written)
          .putLong("tr.tree.branding.refresh", System.currentTimeMillis() + 7 * 1000L * 60 * 60 * 24)
          .apply()
      } catch (exception: Throwable) {
        ErrorReporter.report(exception)
      }
    }
  }

  private suspend fun loadBranding(): Map<String, Any?> {
    return withContext(Dispatchers.IO) {
      return@withContext try {
        val result = getPreferences().getString("tr.tree.branding", "") ?: ""
        return@withContext ObjectMapperFactory.getMapper().readValue<Map<String, Any?>>(
          result,
          object : TypeReference<Map<String, Any?>?>() {}
        )
      } catch (exception: Throwable) {
        ErrorReporter.report(exception)
        mapOf<String, Any?>()
      }
    }
  }
}
