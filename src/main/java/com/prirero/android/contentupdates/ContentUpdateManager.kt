/*
 * Builds ContentUUIDs snapshots that map four update keys to server identifiers, taken from either
 * a full change response or a single change signal, and keeps only the entries whose identifier
 * moved between two snapshots. For menu entries, the signal mapping compares the id against a
 * string that decodeString rebuilds at run time. decodeString gets each character through
 * reflectively located static methods, which invokeCached looks up once and caches. The interface
 * declares the flows the manager publishes, and hasUpdates reads a flag only when the manager is
 * ContentUpdateManagerImpl.
 */
package com.prirero.android.contentupdates

import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import decoding.DecodeCursor
import o.LazyBroadcastCoroutine
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.flow.SharedFlow

/**
 * decodeString reads this array from offset up to offset plus length, so it must hold that range
 * before any call.
 */
private var encodedChars: CharArray = charArrayOf()
private val encodedBytes: ByteArray = byteArrayOf()
/**
 * Passed unchanged into every per-character mixing call.
 */
private var decodeSeed: Long = -6415898041002557402L

const val SESSIONS_UPDATE = "SESSIONS_UPDATE"
const val MENU_UPDATE = "MENU_UPDATE"
const val I18N_UPDATE = "I18N_UPDATE"
const val FEED_POST_UPDATE = "FEED_POST_UPDATE"
/**
 * A key is kept only if previous has it with a different value, so new keys are dropped and a null
 * previous yields an empty map; e.g. current {A:"x",B:"y"} against previous {A:"x",B:"z"} gives
 * {B:"y"}, with bannerOnly from current.
 */
internal fun calculateContentUpdateDelta(current: ContentUUIDs, previous: ContentUUIDs?): ContentUUIDs {
  return ContentUUIDs(current.updates.entries.mapNotNull { (key, value) -> // 1. Create pair structure
    val before = previous?.updates?.get(key)
    Pair(key, value).takeIf { // 2. Remove all unchanged updates
      before != null && before != value
    }
  }.toMap(), current.bannerOnly)
}

/**
 * A null field becomes "", so all four keys are always present, and a later real identifier
 * differs from "" and shows up in the delta.
 */
internal fun ContentChangeResponse.toContentUpdate(bannerOnly: Boolean) = ContentUUIDs(
  mapOf(
      SESSIONS_UPDATE to (sessions ?: ""),
      MENU_UPDATE to (navSpotman ?: ""),
      I18N_UPDATE to (i18n ?: ""),
      FEED_POST_UPDATE to (feedPost ?: "")
      ), bannerOnly)

/**
 * Only three keys are produced, so a delta built from a signal never contains FEED_POST_UPDATE;
 * each entry keeps uuid only when its check matches, otherwise "".
 */
internal fun ContentChangeSignal.toContentUpdate(bannerOnly: Boolean) = ContentUUIDs(
  mapOf(
      SESSIONS_UPDATE to (uuid?.takeIf { type == "session/update" } ?: ""),
      MENU_UPDATE to (uuid?.takeIf {
        id == decodeString(((ViewConfiguration.getJumpTapTimeout() shr 16) + 22357).toChar(),
            (ViewConfiguration.getEdgeSlop() shr 16) + 11,
            SystemClock.elapsedRealtimeNanos().sign - 1).intern()
      } ?: ""),
      I18N_UPDATE to (uuid?.takeIf { type == "i18n/update" } ?: "")
      ), bannerOnly)

// Looks the method up once, caches it by key and calls it statically, rethrowing the underlying cause
private fun invokeCached(cacheKey: Int, locate: () -> Method, vararg args: Any?): Any? {
  try {
    var method = LazyBroadcastCoroutine.methods.get(cacheKey)
    if (method == null) {
      method = locate()
      LazyBroadcastCoroutine.methods.put(cacheKey, method)
    }
    return (method as Method).invoke(null, *args)
  } catch (e: Throwable) {
    // Method.invoke wraps a thrown exception in InvocationTargetException, so its cause is
    // rethrown; a Throwable without a cause, such as a lookup failure from locate, is rethrown as
    // it is.
    throw e.cause ?: e
  }
}

// Decodes a stored string of the given length starting at offset, mixed with the given key
private fun decodeString(key: Char, length: Int, offset: Int): String {
  val cursor = DecodeCursor()
  val mixed = LongArray(length)
  cursor.index = 0
  // Nothing else in this loop changes cursor.index, so the loop ends only because the cached call
  // on this cursor moves the index.
  while (cursor.index < length) {
    val index = cursor.index
    val encoded = encodedChars[offset + cursor.index]
    val expanded = invokeCached(770222870, {
      (LazyBroadcastCoroutine.loadClass((ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
          KeyEvent.getDeadChar(0, 0) + 69, KeyEvent.normalizeMetaState(0) + 37) as Class<*>)
          .getMethod("", Int::class.java)
    }, encoded.code) as Long
    val position = cursor.index.toLong()
    // The mixed value depends on the expanded char, its position, decodeSeed and key, so the same
    // stored char decodes differently at different positions.
    mixed[index] = invokeCached(2139235576, {
      (LazyBroadcastCoroutine.loadClass((TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
          188 - TextUtils.getOffsetAfter("", 0), View.resolveSize(0, 0) + 13) as Class<*>)
          .getMethod("", Long::class.java, Long::class.java, Long::class.java, Int::class.java)
    }, expanded, position, decodeSeed, key.code) as Long
    invokeCached(263314345, {
      val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
      (LazyBroadcastCoroutine.loadClass((57297 - globalActionKeyTimeout.sign).toChar(),
          1060 - (ViewConfiguration.getEdgeSlop() shr 16), 4 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>)
          .getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
    }, cursor, cursor)
  }
  val cs = CharArray(length)
  // The first pass left the index at length, so it is reset before the second pass.
  cursor.index = 0
  while (cursor.index < length) {
    // Converting through Int to Char keeps only the low 16 bits of each mixed value.
    cs[cursor.index] = mixed[cursor.index].toInt().toChar()
    invokeCached(263314345, {
      val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
      (LazyBroadcastCoroutine.loadClass((57296 - packedPosition.sign).toChar(),
          AndroidCharacter.getMirror('0').code + 1012, ImageFormat.getBitsPerPixel(0) + 5) as Class<*>)
          .getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
    }, cursor, cursor)
  }
  return String(cs)
}

// Rebuilds a method name from the stored byte deltas; each byte becomes one char
private fun decodeMethodName(shift: Short, start: Int, size: Byte): String {
  // The output has size*3+1 chars: size 2 gives last 6, writes out[0..6] and reads source[4]
  // through source[9], while size 0 writes one char and reads nothing.
  var index = 3 - start * 4
  var value = 111 - shift * 3
  val source = encodedBytes
  val last = size * 3
  val out = ByteArray(last + 1)
  var pos = -1
  while (true) {
    pos++
    out[pos] = value.toByte()
    index++
    if (pos == last) {
      // Masking with 0xff maps each signed byte to a char from 0 to 255.
      return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
    }
    value += source[index]
  }
}

/** Publishes what changed on the server for the event that is open, from the web socket and on start. */
interface ContentUpdateManager {
  /**
   * A SharedFlow collector only receives the values emitted after it starts collecting, plus
   * whatever the implementation replays.
   */
  val contentUpdatesFlow: SharedFlow<ContentUUIDs>
  val translationsUpdateFlow: SharedFlow<Unit>

  fun start(bannerOnly: Boolean)

  fun stop()
}

/** Whether a content update changed the sessions since the manager started. */
fun ContentUpdateManager.hasUpdates(): Boolean = (this as? ContentUpdateManagerImpl)?.sessionsUpdated == true
