/*
 * Reads and writes single-header B3 trace context. Extractor walks the carrier headers with
 * lowercased names, parses a b3 header of the form traceId-spanId[-sampled], and copies any header
 * named in its key map into a custom context. Injector writes the same single header from a span
 * context.
 */
package o;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

final class TraceHeaders {
  private static final String ZERO = "0";
  private static final String ONE = "1";

  static String zero() {
    return ZERO;
  }

  static String one() {
    return ONE;
  }

  public static final class Extractor implements HeaderCodec.Extractor {
    private final Map<String, String> keyMap = new HashMap<>();

    /**
     * Keys are trimmed and lowercased so they match the lowercased carrier keys checked in
     * extract.
     */
    public Extractor(final Map<String, String> keyMap) {
      for (final Map.Entry<String, String> e : keyMap.entrySet()) {
        this.keyMap.put(e.getKey().trim().toLowerCase(Locale.US), e.getValue());
      }
    }

    @Override
    public TraceContext extract(HeaderSource carrier) {
      try {
        Map<String, String> customContext = Collections.emptyMap();
        BigInteger traceId = BigInteger.ZERO;
        BigInteger spanId = BigInteger.ZERO;
        // Stays at MIN_VALUE when no b3 header has a third part, which marks that no sampling
        // decision was made.
        int sampleCode = Integer.MIN_VALUE;
        final Iterator<Map.Entry<String, String>> iterator = carrier.iterator();
        while (iterator.hasNext()) {
          final Map.Entry<String, String> entry = iterator.next();
          final String key = entry.getKey().toLowerCase(Locale.US);
          final String value = entry.getValue();
          if (value == null) {
            continue;
          }
          if ("b3".equalsIgnoreCase(key)) {
            final String[] idParts = value.split("-");
            // Check if header is valid
            if (idParts.length < 2 || idParts.length > 4) {
              continue;
            }

            // An over-long trace ID zeroes the trace ID, so no ExtractedContext is built unless a
            // later b3 header sets it again.
            if (idParts[0].length() > 32) {
              traceId = BigInteger.ZERO;
              continue;
            }

            // Keeps only the rightmost 16 hex digits, so a 32-digit 128-bit ID becomes its low 64
            // bits.
            if (idParts[0].length() > 16) {
              traceId =
                  HeaderCodec.parseId(
                      idParts[0].substring(idParts[0].length() - 16), 16);
            } else {
              traceId = HeaderCodec.parseId(idParts[0], 16);
            }
            spanId = HeaderCodec.parseId(idParts[1], 16);
            if (idParts.length >= 3) {
              // Any numeric flag other than 1, such as 0 or 2, maps to 0. A non-numeric flag
              // throws, and the whole extraction then returns null.
              sampleCode = Integer.parseInt(idParts[2]) == 1 ? 1 : 0;
            }
          }

          // This check also runs for b3, so a key map entry for b3 copies its raw value as well.
          if (keyMap.containsKey(key)) {
            if (customContext.isEmpty()) {
              customContext = new HashMap<>();
            }
            customContext.put(
                keyMap.get(key), HeaderCodec.decodeValue(value));
          }
        }
        if (!BigInteger.ZERO.equals(traceId)) {
          final ExtractedContext context =
              new ExtractedContext(
                  traceId,
                  spanId,
                  sampleCode,
                  null,
                  Collections.<String, String>emptyMap(),
                  customContext);
          context.extracted.set(true);
          return context;
        }

        // With no trace ID, custom headers on their own still produce a tag-only context.
        if (!customContext.isEmpty()) {
          return new TagContext(null, customContext);
        }
      } catch (RuntimeException e) {
        // noop
      }
      return null;
    }
  }

  public static final class Injector
      implements HeaderCodec.Injector {

    @Override
    public void inject(InjectedSpanContext spanContext, HeaderSink carrier) {
      try {
        final String traceIdHex = spanContext.traceId.toString(16).toLowerCase(Locale.US);
        final String spanIdHex = spanContext.spanId.toString(16).toLowerCase(Locale.US);
        if (spanContext.hasSamplingPriority()) {
          // A positive priority is sent as 1 and any other as 0; trace ID 255 and span ID 16 with
          // priority 2 give ff-10-1.
          final String sampleValue =
              spanContext.getSamplingPriority() > 0 ? TraceHeaders.one() : TraceHeaders.zero();
          carrier.put(
              "b3", String.format("%s-%s-%s", traceIdHex, spanIdHex, sampleValue));
        } else {
          carrier.put("b3", String.format("%s-%s", traceIdHex, spanIdHex));
        }
      } catch (NumberFormatException e) {
        // noop
      }
    }
  }
}
