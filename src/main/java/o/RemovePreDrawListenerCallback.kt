/*
 * Handler that removes a pre-draw listener through the source's removal logic, whatever throwable
 * it receives.
 */
package o

import android.view.ViewTreeObserver

class RemovePreDrawListenerCallback(
    private val source: ViewLayoutSource<*>,
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnPreDrawListener
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) = source.removePreDrawListener(observer, listener)
}
