package com.prirero.android.contentupdates

// Persists the updated content UUIDs, then publishes them to the content updates flow.
private suspend fun ContentUpdateManagerImpl.persistAndEmitOnSecondSignal(contentUUIDs: ContentUUIDs) {
    persistUpdatedContentUUIDs(contentUUIDs)
    // Runs only after persisting returns, so a persist failure skips emission.
    _contentUpdatesFlow.emit(contentUUIDs)
}
