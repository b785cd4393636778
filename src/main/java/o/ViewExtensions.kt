/*
 * Extension helpers for Android views and edit fields: visibility switching, value animators,
 * window-inset wiring, throttled clicks, text-change streams, reparenting and finding the hosting
 * PrireRoActivity. The animate helpers return animators that the caller must start.
 * applyInsetsWhenAttached hands off to InsetsRequestOnAttach when the view is not yet attached.
 * textChangesFlow keeps a watcher registered only while it is collected.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.prirero.android.PrireRoActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

/**
 * Computed once at static initialization of this file; baseSizeDp only returns the cached result.
 */
private val baseSize = 48f.dp()

fun baseSizeDp(): Float {
    return baseSize
}

/**
 * Replaces any earlier insets listener; block gets the padding captured at call time, so each pass
 * can add insets to that fixed base rather than to padding a previous pass already changed.
 */
fun View.applyInsetsWhenAttached(
        block: (view: View, insets: WindowInsetsCompat, initCachedInsets: PaddingSnapshot) -> Unit
) {
    val initCachedInsets = PaddingSnapshot(
        paddingLeft,
        paddingTop,
        paddingRight,
        paddingBottom
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        block.invoke(view, windowInsets, initCachedInsets)
        // Returns the insets unconsumed, so dispatch continues to child views.
        windowInsets
    }

    // A detached view receives no insets pass, so the request waits for the first attach.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(InsetsRequestOnAttach())
    }
}

/**
 * Each frame sets y and calls requestLayout; nothing runs until the caller starts the returned
 * animator, e.g. animateY(0f, 200f).start().
 */
fun View.animateY(vararg float: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*float).apply {
        addUpdateListener { animation ->
            y = animation.animatedValue as Float
            requestLayout()
        }
    }
}

fun View.animateScaleX(vararg float: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*float).apply {
        addUpdateListener { animation ->
            scaleX = animation.animatedValue as Float
            requestLayout()
        }
    }
}

fun View.animateScaleY(vararg float: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*float).apply {
        addUpdateListener { animation ->
            scaleY = animation.animatedValue as Float
            requestLayout()
        }
    }
}

fun View.animateAlpha(vararg float: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*float).apply {
        addUpdateListener { animation ->
            alpha = animation.animatedValue as Float
            requestLayout()
        }
    }
}

inline fun View.show() {
    visibility = View.VISIBLE
}

inline fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

inline fun View.makeGone() {
    visibility = View.GONE
}

/**
 * Only a VISIBLE view animates; otherwise it becomes GONE at once. After the fade, alpha returns
 * to 1 so a later show() is opaque.
 */
fun View.fadeOut() {
    if (visibility == View.VISIBLE) {
        animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                alpha = 1f
            }
        })
    } else {
        makeGone()
    }
}

/** True while the view shows; false hides it with GONE. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisibleOrGone(value)

/**
 * false yields GONE, freeing layout space; setVisibleOrInvisible below keeps the space instead.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun View.setVisibleOrGone(boolean: Boolean) {
    if (boolean) {
        show()
    } else {
        makeGone()
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.setVisibleOrInvisible(boolean: Boolean) {
    if (boolean) {
        show()
    } else {
        makeInvisible()
    }
}


/**
 * Each call installs a new ThrottledClickListener, so the throttle timing starts fresh and the
 * earlier click listener is replaced.
 */
fun View.setThrottledClickListener(
        minIntervalNewVisMs: Long = 500L,
        block: () -> Unit
) {
    setOnClickListener(ThrottledClickListener(minIntervalNewVisMs, block))
}

@Deprecated("use `textChanges` instead")
fun EditText.addDebouncedTextWatcher(
        minIntervalMs: Long,
        onChanged: (String) -> Unit
): TextWatcher {
    val watcher = object : TextWatcher {
        private var lastEmitTime = 0L
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // lastEmitTime moves on every change, emitted or not, so only a change after a quiet
            // gap emits: with minIntervalMs 300 and edits at 1000, 1200, 1400 and 1800 ms, only
            // 1000 and 1800 emit.
            if (SystemClock.elapsedRealtime() - lastEmitTime > minIntervalMs) {
                onChanged.invoke(s.toString())
            }
            lastEmitTime = SystemClock.elapsedRealtime()
        }
    }
    addTextChangedListener(watcher)
    return watcher
}

fun EditText.textChangesFlow(): Flow<CharSequence?> =
        callbackFlow<CharSequence?> {
            val listener = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // trySend never suspends inside the callback; when the channel buffer is full
                    // the value is dropped.
                    trySend(s)
                }
                override fun afterTextChanged(s: Editable?) {}
            }
            this@textChangesFlow.addTextChangedListener(listener)
            // Suspends until collection is cancelled, then unregisters the watcher.
            awaitClose { this@textChangesFlow.removeTextChangedListener(listener) }
        }.onStart {
            // Emit the current text first so collectors start from the present state
            emit(this@textChangesFlow.text)
        }

/**
 * addView throws when the view already has a parent, so the view is removed first; if group is
 * already the parent nothing changes and its index is kept.
 */
fun View.moveToGroup(group: ViewGroup) {
    if (group != parent) {
        (parent as? ViewGroup)?.removeView(this)
        group.addView(this)
    }
}

/**
 * Unwraps the ContextWrapper chain. Returns null for a null receiver, a null base context, or a
 * chain with no PrireRoActivity.
 */
fun Context?.findActivity(): PrireRoActivity? {
    var cntxt: Context? = this
    // Each pass unwraps one baseContext, e.g. a ContextThemeWrapper around the activity resolves
    // on the second pass.
    while (true) {
        when (cntxt) {
            is PrireRoActivity -> return cntxt
            is ContextWrapper -> cntxt = cntxt.baseContext
                ?: return null
            else -> return null
        }
    }
}

fun View.findActivityOf(): PrireRoActivity? {
    return this.context?.findActivity()
}
