package o

import android.view.View
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * The presenter of a nav screen: its fragment (the UI) and document beside the view it handles.
 * A subclass calls [onCreated] once it is set up, which starts its [Delegate] when it has one.
 */
abstract class NavPresenter<ND : NavDoc, UI : CoreFragment>(ui: UI, doc: ND, view: View?) :
    BaseNavPresenter(ui, view) {

    var navDoc: ND? = doc

    /** The fragment, until the presenter is detached. */
    @Suppress("UNCHECKED_CAST")
    fun getUi(): UI? = fragment as UI?

    open val navFragment: UI
        get() = getUi() ?: throw IllegalStateException("The presenter is detached")

    /** A helper that takes over part of the presenter's work, or none. */
    abstract fun createDelegate(): Delegate?

    protected fun onCreated() {
        createDelegate()?.onCreated()
    }

    interface Delegate {
        fun onCreated()
    }
}
