package o;

import com.pspdfkit.instant.document.InstantDocumentState;
import com.pspdfkit.instant.exceptions.InstantException;

/**
 * A receiver for events related to the operation of {@link InstantDocumentHandle}.
 */
public interface InstantDocumentListener {
    /**
     * Triggered when the state of an {@link InstantDocumentHandle} has changed.
     *
     * @param instant An instant document handle that has changed its state.
     * @param newState The new state.
     */
    void onDocumentStateChanged(InstantDocumentHandle instant, InstantDocumentState newState);

    /**
     * Triggered when an instant document has become corrupted.
     *
     * @param instant An instant document handle.
     */
    void onDocumentCorrupted(InstantDocumentHandle instant);

    /**
     * Triggered when an instant document has been invalidated.
     *
     * @param instant An instant document handle.
     */
    void onDocumentInvalidated(InstantDocumentHandle instant);

    /**
     * Triggered when synchronization of a document has been started.
     *
     * @param instant An instant document handle.
     */
    void onSyncStarted(InstantDocumentHandle instant);

    /**
     * Triggered when synchronization of a document has finished.
     *
     * @param instant An instant document handle.
     */
    void onSyncFinished(InstantDocumentHandle instant);

    /**
     * Triggered when synchronization of a document fails.
     *
     * @param instant An instant document handle.
     * @param exception Information about an error that occurred.
     */
    void onSyncError(InstantDocumentHandle instant, InstantException exception);

    /**
     * Triggered when authentication successfully finishes.
     *
     * @param instant An instant document handle that completed authentication.
     * @param token The token resulting from the authentication.
     */
    void onAuthenticationFinished(InstantDocumentHandle instant, String token);

    /**
     * Triggered when authentication fails.
     *
     * @param instant An instant document handle that attempted authentication.
     * @param exception Information about an error that occurred.
     */
    void onAuthenticationFailed(InstantDocumentHandle instant, InstantException exception);
}
