package o;

/**
 * Starts an asynchronous update for a Context, UUID and Question, completing with Void.
 */
public interface ForegroundUpdater {
    AsyncFuture<java.lang.Void> update(android.content.Context context, java.util.UUID uuid, Question question);
}
