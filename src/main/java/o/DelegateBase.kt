package o

import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.NavEvent
import java.util.concurrent.atomic.AtomicBoolean

open class DelegateBase<T : NavDoc>(savedStateHandle: StateHandle) : ScreenViewModel() {
	val guard: AtomicBoolean = AtomicBoolean(false)
	/**
	 * The cast is unchecked, so a wrong saved type fails only on later use.
	 */
	var navDoc: T? = savedStateHandle.get("nav_doc") as T?
	var isHome: Boolean = savedStateHandle.get("is_home") as Boolean? ?: false

	private val navEvent: NavEvent = NavEvent(this)
	/**
	 * Throws NullPointerException when no nav_doc was saved.
	 */
	fun requireNavDoc(): T = navDoc!!
}
