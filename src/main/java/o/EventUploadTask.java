/*
 * Runs one upload pass for a batch. It first cleans the event store. When the device reports a
 * connected network, it repeatedly loads pending events and sends them to the batch's backend
 * until none remain, recording each outcome in guarded critical sections. Without a connection,
 * the batch is rescheduled through OfflineRescheduleSection. A SynchronizationException from any
 * guarded section reschedules the batch with attempt + 1, and onFinish runs on every exit path.
 */
package o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the pending events of a {@link UploadBatch} to its backend and reschedules when needed.
 */
public final class EventUploadTask implements Runnable {
  private Uploader uploadContext;
  private UploadBatch batch;
  /**
   * Retry count for this batch; each reschedule from run passes attempt + 1.
   */
  private int attempt;
  private Runnable onFinish;

  public EventUploadTask(
      Uploader uploadContext,
      UploadBatch batch,
      int attempt,
      Runnable onFinish) {
    this.uploadContext = uploadContext;
    this.batch = batch;
    this.attempt = attempt;
    this.onFinish = onFinish;
  }

  @Override
  public final void run() {
    Uploader uploadContext = this.uploadContext;
    UploadBatch batch = this.batch;
    int attempt = this.attempt;
    Runnable onFinish = this.onFinish;
    try {
      uploadContext
              .guard
              .runCriticalSection(uploadContext.eventStore::cleanUp);

      ConnectivityManager cm =
          (ConnectivityManager)
              uploadContext.context.getSystemService(
                  Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

      if (activeNetInfo != null && activeNetInfo.isConnected()) {

        TransportBackend backend =
                uploadContext.backendRegistry.get(batch.getBackendName());
        // Largest next-request wait reported by OK responses in this pass; it is handed to
        // NextCallSection after the loop.
        long nextCallDelayMs = 0L;

        while ((Boolean) uploadContext
                .guard
                .runCriticalSection(new HasPendingEventsSection(uploadContext, batch))) {
          Iterable<PersistedEvent> events =
                  (Iterable<PersistedEvent>)
                          uploadContext
                                  .guard
                                  .runCriticalSection(
                                          new LoadEventsSection(uploadContext, batch));

          // An empty load ends the pass at once and skips NextCallSection; the finally block still
          // runs onFinish.
          if (!events.iterator().hasNext()) {
            return;
          }

          BackendResponse response;

          // A missing backend yields FATAL_ERROR with a wait of -1. That status is not transient,
          // so the events go through EventsSentSection instead of a retry.
          if (backend == null) {
            // No backend found: fail without retrying.
            (new Object[1])[0] = batch;
            response = new UploadResponse(BackendResponse.Status.FATAL_ERROR, -1L);
          } else {
            List<OutgoingEvent> eventsList = new ArrayList<>();
            for (PersistedEvent event : events) {
              eventsList.add(event.getEvent());
            }
            response =
                    backend.send(
                        new UploadRequest.Builder()
                            .setEvents(eventsList)
                            .setExtras(batch.getExtras())
                            .build());
          }

          // A transient error records the failure with the current delay, schedules attempt + 1
          // with the extra true flag, and abandons the rest of the batch.
          if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            uploadContext
                    .guard
                    .runCriticalSection(new TransientFailureSection(uploadContext, events, batch, nextCallDelayMs));

            uploadContext.scheduler.schedule(batch, attempt + 1, true);
            return;
          }

          uploadContext
                  .guard
                  .runCriticalSection(
                          new EventsSentSection(uploadContext, events));

          // Only OK responses raise the delay, and it keeps the maximum across rounds; for
          // example, waits of 500 then 200 leave 500.
          if (response.getStatus() == BackendResponse.Status.OK) {
            nextCallDelayMs = Math.max(nextCallDelayMs, response.getNextRequestWaitMillis());
          }
        }

        uploadContext
                .guard
                .runCriticalSection(
                        new NextCallSection(uploadContext, batch, nextCallDelayMs));
      } else {
        uploadContext
                .guard
                .runCriticalSection(new OfflineRescheduleSection(uploadContext, batch, attempt));
      }
    } catch (SynchronizationException e) {
      // A failed critical section reschedules the batch with the next attempt number.
      uploadContext.scheduler.schedule(batch, attempt + 1);
    } finally {
      onFinish.run();
    }
  }
}
