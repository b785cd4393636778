/*
 * Loads an event's participants and one metadata document from the event's node over HTTP, and
 * wraps each outcome in a NetworkResult. getParticipants builds the participants URL once. It then
 * calls the service repeatedly on the injected dispatcher, feeding each page's bookmark into the
 * next request and collecting docs until a page is empty, has no bookmark, or fails. getMetadata
 * makes a single request for a document whose id comes from decodeString. decodeString rebuilds a
 * string from the companion tables through methods found reflectively by callCipherMethod and
 * decodeMethodName, cached by integer key in MethodCache.
 */
package com.prirero.android.attendancescanner.api.participants

import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import cipher.IndexHolder
import o.ReflectionCache as MethodCache
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO; a different one can be passed in to run the blocking
 * service calls elsewhere.
 */
class ParticipantsRemoteDataSourceImpl(
  private val participantsService: ParticipantsService,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ParticipantsRemoteDataSource {

  /**
   * Fetches the participants page by page, following the returned bookmark
   * until a page comes back without documents or without a bookmark.
   */
  override suspend fun getParticipants(
    activeEvent: PrireRoEvent
  ): NetworkResult<List<Map<String, Any>>> {

    // For eid "e1" this appends "/api/v1/eid/e1/session-check-in/participants" to nodeUrl.
    val url = StringBuilder().apply {
      append(activeEvent.nodeUrl)
      append(String.format(PARTICIPANTS_ENDPOINT, activeEvent.eid))
    }.toString()

    // Integer division by 1000, so a stored value of 1500 gives 1, and any value below 1000 gives
    // 0.
    val lastSyncTime = activeEvent.lastParticipantsSync / 1000L
    // Zero or negative means no since filter is sent, so every participant is requested.
    val syncTime = if (lastSyncTime > 0) lastSyncTime else null

    var bookmark: String? = null
    var hasMoreDocs = true
    val participants = mutableListOf<Map<String, Any>>()
    // At most one error is kept, because the loop stops as soon as one is recorded.
    var syncError: Pair<Throwable, Int>? = null
    // Set once any page returns at least one doc; a run with no docs at all ends as an error.
    var hasData = false

    while (hasMoreDocs) {
      val networkResult = withContext(dispatcher) {
        try {
          val response = participantsService.getParticipants(
            endpoint = url,
            bookmark = bookmark,
            limit = PARTICIPANTS_LIMIT,
            since = syncTime
          )
          if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
          } else {
            val error = IOException(response.errorBody()?.string())
            NetworkResult.Error(error, response.raw().code)
          }
        } catch (e: Exception) {
          NetworkResult.Error(e)
        }
      }

      when (networkResult) {
        is NetworkResult.Success -> {
          val data = networkResult.data

          // A missing or non-list "docs" entry is treated as an empty page; the cast does not
          // check the element types.
          val docs = (data["docs"] as? List<Map<String, Any>>) ?: emptyList()

          // An empty page stops the loop, but its bookmark is still read below.
          if (docs.isNotEmpty())
            hasData = true
          else
            hasMoreDocs = false

          participants.addAll(docs)

          // Only a non-empty bookmark continues paging, and it is sent with the next request.
          val newBookmark = data["bookmark"] as? String
          if (newBookmark != null && newBookmark.isNotEmpty()) {
            bookmark = newBookmark
          } else {
            hasMoreDocs = false
          }
        }
        is NetworkResult.Error -> {
          // Errors without an HTTP code, such as thrown exceptions, are reported as 400.
          syncError = Pair(networkResult.exception, networkResult.httpCode ?: HttpURLConnection.HTTP_BAD_REQUEST)
          hasMoreDocs = false
        }
        // Loading ends paging without recording an error.
        NetworkResult.Loading -> hasMoreDocs = false
      }
    }

    // Pages already collected are dropped on failure. For example, if page 1 returns 1000 docs and
    // page 2 fails with 500, the result is Error 500. With no docs and no error, it is an
    // IOException with code 400.
    return if (hasData && syncError == null)
      NetworkResult.Success(participants)
    else
      syncError?.let { NetworkResult.Error(it.first, it.second) } ?: NetworkResult.Error(IOException(), 400)
  }

  override suspend fun getMetadata(
    nodeUrl: String,
    eid: String
  ): NetworkResult<Map<String, Any>> {
    return withContext(dispatcher) {
      try {
        // Any exception from building the id or from the request becomes an Error with no code.
        val response = participantsService.getUser(
          endpoint = createNodeUrlFor(
            nodeUrl = nodeUrl,
            eid = eid,
            uid = decodeString(byteArrayOf(1, 1, 1, 1, 1, 1, 1, 0), false, intArrayOf())
          )
        )
        if (response.isSuccessful) {
          NetworkResult.Success(response.body()!!)
        } else {
          val error = IOException(response.errorBody()?.string())
          NetworkResult.Error(error, response.raw().code)
        }
      } catch (e: Exception) {
        NetworkResult.Error(e)
      }
    }
  }

  companion object {
    /**
     * The %s is filled with the event's eid through String.format.
     */
    private const val PARTICIPANTS_ENDPOINT = "/api/v1/eid/%s/session-check-in/participants"
    /**
     * The page size sent with every participants request.
     */
    private const val PARTICIPANTS_LIMIT = 1000

    // The event node's document with the given id
    private fun createNodeUrlFor(nodeUrl: String, eid: String, uid: String) = "$nodeUrl/api/v1/eid/$eid/docs/$uid"

    // Tables used to decode the stored strings
    private val cipherBytes = byteArrayOf()
    private const val CIPHER_SEED = 107
    private val cipherChars = charArrayOf()

    /**
     * A NaN input fails both comparisons and yields -1.
     */
    private fun signOf(value: Float): Int = if (value > 0.0F) 1 else if (value == 0.0F) 0 else -1

    private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

    // Looks up (and caches) a static method of the cipher runtime and invokes it,
    // rethrowing the cause of a failed reflective call
    private fun callCipherMethod(key: Int, lookup: () -> Method, vararg args: Any?): Any? {
      try {
        var method = MethodCache.methods[key]
        if (method == null) {
          method = lookup()
          MethodCache.methods[key] = method
        }
        return (method as Method).invoke(null, *args)
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
    }

    // Decodes a string stored in the character table
    private fun decodeString(flags: ByteArray?, reverse: Boolean, params: IntArray): String {
      val holder = IndexHolder()
      val offset = params[0]
      val length = params[1]
      val shift = params[2]
      val rotation = params[3]

      // The full table is mapped on each call, one reflective call per character, before the slice
      // is taken.
      val table = CharArray(cipherChars.size)
      for (i in cipherChars.indices) {
        table[i] = callCipherMethod(-2108421956, {
          val scrollFriction = ViewConfiguration.getScrollFriction()
          val cipherClass = MethodCache.loadClass(
            View.resolveSizeAndState(0, 0, 0).toChar(),
            View.MeasureSpec.getSize(0) + 1326,
            5 - signOf(scrollFriction)
          ) as Class<*>
          val first = cipherBytes.size.toByte()
          val second = (first - 4).toByte()
          cipherClass.getMethod(
            decodeMethodName(first.toInt(), second.toInt(), second.toInt()),
            Int::class.javaPrimitiveType
          )
        }, cipherChars[i].code) as Char
      }

      var result = CharArray(length)
      // offset + length must fit inside the table, or arraycopy throws.
      System.arraycopy(table, offset, result, 0, length)

      // For each position, flags picks one of two two-argument methods that combine the current
      // char with the previous output char, which starts as NUL. flags needs at least length
      // entries.
      if (flags != null) {
        val transformed = CharArray(length)
        holder.index = 0
        var previous = '\u0000'
        while (holder.index < length) {
          val index = holder.index
          val current = result[holder.index]
          if (flags[holder.index] == 1.toByte()) {
            transformed[index] = callCipherMethod(753653910, {
              val cipherClass = MethodCache.loadClass(
                (TextUtils.getOffsetBefore("", 0) + 35321).toChar(),
                1464 - (ViewConfiguration.getTapTimeout() shr 16),
                Gravity.getAbsoluteGravity(0, 0) + 13
              ) as Class<*>
              val first = (cipherBytes[3] - 1).toByte()
              val second = (first - 5).toByte()
              cipherClass.getMethod(
                decodeMethodName(first.toInt(), second.toInt(), second.toInt()),
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
              )
            }, current.code, previous.code) as Char
          } else {
            transformed[index] = callCipherMethod(-1248921438, {
              val cipherClass = MethodCache.loadClass(
                (signOf(SystemClock.elapsedRealtime()) - 1).toChar(),
                TextUtils.getOffsetAfter("", 0) + 1330,
                4 - signOf(PointF.length(0.0F, 0.0F))
              ) as Class<*>
              val first = (CIPHER_SEED and 6).toByte()
              val second = (first - 2).toByte()
              cipherClass.getMethod(
                decodeMethodName(first.toInt(), second.toInt(), second.toInt()),
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
              )
            }, current.code, previous.code) as Char
          }
          // Chaining through the previous output makes each char depend on all earlier ones.
          previous = transformed[holder.index]
          // This call receives holder twice and its result is discarded. Nothing else in this loop
          // changes holder.index, so the loop only advances through this call.
          callCipherMethod(491840185, {
            val minVolume = AudioTrack.getMinVolume()
            val minVolume1 = AudioTrack.getMinVolume()
            val cipherClass = MethodCache.loadClass(
              signOf(minVolume).toChar(),
              signOf(minVolume1) + 1639,
              TextUtils.indexOf("", "", 0, 0) + 4
            ) as Class<*>
            val first: Byte = 0
            val second = first
            cipherClass.getMethod(
              decodeMethodName(first.toInt(), second.toInt(), second.toInt()),
              Any::class.java,
              Any::class.java
            )
          }, holder, holder)
        }
        result = transformed
      }

      // This rotates left by rotation, which must not exceed length. With length 5 and rotation 2,
      // "abcde" becomes "cdeab".
      if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(result, 0, copy, 0, length)
        val split = length - rotation
        System.arraycopy(copy, 0, result, split, rotation)
        System.arraycopy(copy, rotation, result, 0, split)
      }

      if (reverse) {
        val reversed = CharArray(length)
        holder.index = 0
        while (holder.index < length) {
          reversed[holder.index] = result[length - holder.index - 1]
          holder.index++
        }
        result = reversed
      }

      // The code of each char is lowered by shift; with shift 1, 'b' becomes 'a'.
      if (shift > 0) {
        holder.index = 0
        while (holder.index < length) {
          result[holder.index] = result[holder.index] - params[2]
          holder.index++
        }
      }

      return String(result)
    }

    // Builds the name of a cipher runtime method from the byte table
    private fun decodeMethodName(start: Int, size: Int, step: Int): String {
      var value = 108 - start
      val table = cipherBytes
      var position = 4 - step * 4
      val length = 1 - size * 3
      val bytes = ByteArray(length)
      var count = 0
      while (true) {
        bytes[count] = value.toByte()
        count++
        if (count == length) {
          // The 0xff mask maps negative bytes to chars 128–255 instead of negative codes.
          return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
        }
        value += table[position]
        position++
      }
    }
  }
}
