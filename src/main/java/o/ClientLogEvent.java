/*
 * Abstract value type for a batch of log events with its timing, sequence, client info, QoS tier
 * and log source; instances come from the nested Builder, whose setters return the builder for
 * chaining until build creates the value.
 */
package o;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;
import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

public abstract class ClientLogEvent {
    public abstract Integer getSequence();

    public abstract long getEventTimeMs();

    /**
     * The encoder writes this list under the name logEvent instead of a name derived from the
     * getter.
     */
    @Encodable.Field(name = "logEvent")
    public abstract List<LogEvent> getLogEvents();

    public abstract ClientInfo getClientInfo();

    public abstract QosTier getQosTier();

    public abstract String getLogSource();

    public abstract long getUptimeMs();

    public abstract static class Builder {
        public abstract Builder setEventTimeMs(long millis);

        public abstract Builder setUptimeMs(long millis);

        public abstract Builder setSequence(Integer sequence);

        public abstract Builder setLogEvents(List<LogEvent> sequence);

        public abstract Builder setClientInfo(ClientInfo clientInfo);

        public abstract Builder setLogSource(String sourceExtension);

        public abstract Builder setQosTier(QosTier tier);

        public abstract ClientLogEvent build();
    }
}
