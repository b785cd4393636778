/*
 * Span that records nothing: its scope is the shared no-op context, calls that add attributes or
 * events return this same instance so chains keep working, and end does nothing.
 */
package o;

import java.util.Map;

final class NoopSpan implements ScopedSpan {
    @Override
    public final SpanContext getScope() {
        return SpanContexts.NOOP;
    }

    @Override
    public final String toString() {
        return "NoopSpan";
    }

    @Override
    public final Span addEvent(String name, Number value) {
        return this;
    }

    @Override
    public final Span setAttribute(String key, String value) {
        return this;
    }

    @Override
    public final Span setAttributes(Map attributes) {
        return this;
    }

    @Override
    public final void end() {
    }
}
