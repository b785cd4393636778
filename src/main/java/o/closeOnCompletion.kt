package o

import kotlinx.coroutines.Job

/** Closes this channel once [job] completes, then runs [block] with it. */
suspend fun ChannelScope.closeOnCompletion(job: Job, block: suspend (ChannelScope) -> Unit) {
    // Registered before block runs; if job already completed, close runs immediately.
    job.invokeOnCompletion { close() }
    block(this)
}
