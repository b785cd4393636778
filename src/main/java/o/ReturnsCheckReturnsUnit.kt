package o

/** The code's name for androidx's ViewModel. */
typealias ReturnsCheckReturnsUnit = androidx.lifecycle.ViewModel
