/*
 * Writes and reads trace context as B3-style headers. The Injector puts the trace and span IDs as
 * lowercase hex and, when a sampling priority is set, a sampled flag of "1" or "0". The Extractor
 * walks a carrier's headers, parses the IDs and the sampled flag, and copies any header named in
 * its constructor map into an extra map under the mapped name. Extraction yields a
 * PropagatedContext for a nonzero trace ID, a TagsOnlyContext when only mapped headers matched,
 * and otherwise null.
 */
package o;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/* class used to serialize/deserialize trace context */
final class B3Headers {
  private static final String SAMPLED_YES = "1";
  private static final String SAMPLED_NO = "0";

  static String sampledNo() {
    return SAMPLED_NO;
  }

  static String sampledYes() {
    return SAMPLED_YES;
  }

  public static final class Injector
      implements TraceCodec.ContextInjector {

    @Override
    public final void inject(
        SpanContext context,
        HeaderWriter carrier) {
      try {
        carrier.put(
            "X-B3-TraceId",
            context.traceId.toString(16).toLowerCase(Locale.US));
        carrier.put(
            "X-B3-SpanId",
            context.spanId.toString(16).toLowerCase(Locale.US));
        // The sampled header is omitted without a priority; a positive priority gives "1", zero or
        // negative gives "0".
        if (context.hasSamplingPriority()) {
          carrier.put(
              "X-B3-Sampled",
              context.getSamplingPriority() > 0 ? sampledYes() : sampledNo());
        }
      } catch (NumberFormatException e) {
        // Headers already put before the exception stay in the carrier.
        return;
      }
    }
  }

  public static final class Extractor
      implements TraceCodec.ContextExtractor {
    private final Map<String, String> headers = new HashMap<>();

    public Extractor(Map<String, String> headers) {
      for (Map.Entry<String, String> header : headers.entrySet()) {
        // Keys are trimmed and lowercased so the lookup against lowercased carrier keys in extract
        // matches; values are the names used in the extra map.
        this.headers.put(header.getKey().trim().toLowerCase(Locale.US), header.getValue());
      }
    }

    @Override
    public final TraceContext extract(
        HeaderCarrier carrier) {
      try {
        Map<String, String> extra = Collections.emptyMap();
        BigInteger traceId = BigInteger.ZERO;
        BigInteger spanId = BigInteger.ZERO;
        // Integer.MIN_VALUE marks that no sampled header was seen.
        int sampled = Integer.MIN_VALUE;

        for (Map.Entry<String, String> header : carrier) {
          String lowerCaseKey = header.getKey().toLowerCase(Locale.US);
          String value = header.getValue();
          if (value == null) {
            continue;
          }
          if ("X-B3-TraceId".equalsIgnoreCase(lowerCaseKey)) {
            int traceIdLength = value.length();
            if (traceIdLength > 32) {
              traceId = BigInteger.ZERO;
              continue;
            }
            // A 32-character ID keeps only its last 16 hex characters, so only the low 64 bits
            // survive.
            String traceIdHex = traceIdLength > 16 ? value.substring(traceIdLength - 16) : value;
            // When there are more than 16 chars, we only focus on the least significant 16 chars
            traceId = TraceCodec.parseId(traceIdHex, 16);
          } else if ("X-B3-SpanId".equalsIgnoreCase(lowerCaseKey)) {
            spanId = TraceCodec.parseId(value, 16);
          } else if ("X-B3-Sampled".equalsIgnoreCase(lowerCaseKey)) {
            // Any integer other than 1 becomes 0; a non-numeric value throws and the whole
            // extraction returns null.
            sampled = Integer.parseInt(value) == 1 ? 1 : 0;
          }
          // A mapped header is copied even when it was also parsed above as a B3 header.
          if (this.headers.containsKey(lowerCaseKey)) {
            // The initial map is the immutable empty map, so a mutable one is created on the first
            // match.
            if (extra.isEmpty()) {
              extra = new HashMap<>();
            }
            extra.put(
                this.headers.get(lowerCaseKey),
                TraceCodec.decodeValue(value));
          }
        }

        TraceContext response = null;
        // A trace ID that is absent, longer than 32 characters, or parsed as zero yields no
        // propagated context.
        if (!BigInteger.ZERO.equals(traceId)) {
          response = new PropagatedContext(
                  traceId,
                  spanId,
                  sampled,
                  null,
                  Collections.<String,String>emptyMap(),
                  extra);
          ((PropagatedContext)response).extracted.set(true);
        } else if(!extra.isEmpty())
        {
          response = new TagsOnlyContext(null, extra);
        }

        return response;
      } catch (RuntimeException e) {
        return null;
      }
    }
  }
}
