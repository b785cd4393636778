package o

/** The observer of a LiveData's values under the name its observers use: the served androidx Observer. */
typealias EmailPinRequestData<T> = androidx.lifecycle.Observer<T>
