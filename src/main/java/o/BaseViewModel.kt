package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/** The base of the app's view models. */
open class BaseViewModel : ViewModel() {

    /** The scope of this view model's work, cancelled when it is cleared. */
    protected fun viewModelScopeOf() = viewModelScope
}
