package o;

/** Accepts only objects that are not a {@link CachedPageEvent}. */
public final class NonCachedPageEventPredicate implements ItemFilter {
    @Override
    public final boolean accept(final Object o) {
        // Null is not an instance of any class, so null is accepted.
        return !(o instanceof CachedPageEvent);
    }
}
