package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// The scope is kept as a tag of the view model, so every read returns the same instance.
val BaseViewModel.viewModelCoroutineScope: CoroutineScope
    get() = getTag<CoroutineScope>("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
         ?: setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", ClosingCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))
