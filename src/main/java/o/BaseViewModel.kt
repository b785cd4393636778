package o

import androidx.lifecycle.ViewModel

/** The base of the app's view models. */
open class BaseViewModel : ViewModel()
