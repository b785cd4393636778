/*
 * Span builder that does nothing: start returns the shared no-op span, and asChildOf ignores its
 * parent.
 */
package o;

final class NoopSpanBuilder implements BaseSpanBuilder {
  @Override
  public TraceSpan start() {
    return NoopTraceSpan.INSTANCE;
  }

  @Override
  public SpanTracer.SpanBuilder asChildOf(TraceContext spanContext) {
    return this;
  }

  @Override
  public String toString() {
    return "NoopSpanBuilder";
  }
}
