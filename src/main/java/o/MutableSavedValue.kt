package o

import androidx.lifecycle.MutableLiveData

/** The observable value of a saved-state key (a MutableLiveData). */
typealias MutableSavedValue<T> = MutableLiveData<T>
