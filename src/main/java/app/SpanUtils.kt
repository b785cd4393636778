package app

import android.text.Spanned

// True if a span of the given type starts or ends anywhere in the text.
fun hasSpanOfType(spanned: Spanned, type: Class<*>): Boolean =
    spanned.nextSpanTransition(-1, spanned.length, type) != spanned.length
