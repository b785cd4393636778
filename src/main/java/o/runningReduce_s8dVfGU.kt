package o

import androidx.lifecycle.MutableLiveData

/** A MutableLiveData whose value can be set from any thread (postValue), under the name the code uses. */
@Suppress("ClassName")
open class runningReduce_s8dVfGU<T> : MutableLiveData<T>() {
    fun effectTypeIsVoIP(value: T) = postValue(value)
}
