package o

import androidx.lifecycle.MutableLiveData

/** A MutableLiveData whose value can be set from any thread (postValue), under the name the code uses. */
open class PostingLiveData<T> : MutableLiveData<T>()
