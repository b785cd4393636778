/*
 * Base view model that restores its nav document and home flag from saved state, reading keys
 * "nav_doc" and "is_home", with isHome false when the key is missing.
 */
package o

import androidx.lifecycle.SavedStateHandle
import com.prirero.android.models.navdoc.NavDoc
import common.NavDocScreen
import com.prirero.android.utils.analytics.events.NavEvent
import java.util.concurrent.atomic.AtomicBoolean

open class DelegateBase<T : NavDoc>(savedStateHandle: SavedStateHandle) : BaseViewModel(), NavDocScreen {
	val guard: AtomicBoolean = AtomicBoolean(false)
	override var navDoc: T? = savedStateHandle.get<Any>("nav_doc") as T?
	var isHome: Boolean = savedStateHandle.get<Boolean>("is_home") ?: false

	private val navEvent: NavEvent = NavEvent(this)
	/**
	 * Throws NullPointerException when navDoc is null, so call it only where a document is known
	 * to exist.
	 */
	fun requireNavDoc(): T = navDoc!!
}
