/*
 * Immutable value holding a client type and Android client info, either of which may be null.
 * Builder collects both through chaining setters, and its findIgnoreUnknownProperties builds the
 * instance; equals, hashCode and toString treat the two fields as the whole value.
 */
package o;

import com.google.android.datatransport.cct.internal.ClientInfo;

final class SimpleClientInfo extends ClientInfo {
    private final AndroidClientInfo androidClientInfo;
    private final ClientType clientType;

    public static final class Builder extends effectTypeIsVoIP {
        /**
         * Both fields start null, so building without calling the setters gives an instance with
         * two null fields.
         */
        private AndroidClientInfo androidClientInfo;
        private ClientType clientType;

        @Override
        public effectTypeIsVoIP BuiltInFictitiousFunctionClassFactory(ClientType firstCounter) {
            this.clientType = firstCounter;
            return this;
        }

        @Override
        public effectTypeIsVoIP effectTypeIsVoIP(AndroidClientInfo lastValue) {
            this.androidClientInfo = lastValue;
            return this;
        }

        @Override
        public ClientInfo findIgnoreUnknownProperties() {
            // The byte argument only selects the package-private constructor, which hands off to
            // the private one.
            return new SimpleClientInfo(this.clientType, this.androidClientInfo, (byte) 0);
        }
    }

    private SimpleClientInfo(ClientType key, AndroidClientInfo retryCount) {
        this.clientType = key;
        this.androidClientInfo = retryCount;
    }

    SimpleClientInfo(ClientType clientType, AndroidClientInfo androidClientInfo, byte b) {
        this(clientType, androidClientInfo);
    }

    @Override
    public ClientType native_onBookmarkMouseUpEvent() {
        return this.clientType;
    }

    @Override
    public AndroidClientInfo effectTypeIsVoIP() {
        return this.androidClientInfo;
    }

    @Override
    public String toString() {
        // Gives text such as ClientInfo{clientType=X, androidClientInfo=Y}, where a null field
        // prints as null.
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("ClientInfo{clientType=");
        sb.append(this.clientType);
        sb.append(", androidClientInfo=");
        sb.append(this.androidClientInfo);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (other != this) {
            if (other instanceof ClientInfo) {
                // Compares through the ClientInfo accessors, so any ClientInfo with equal fields
                // matches; a null field matches only null.
                ClientInfo info = (ClientInfo) other;
                ClientType type = this.clientType;
                if (type == null) {
                    if (info.native_onBookmarkMouseUpEvent() != null) {
                        return false;
                    }
                } else if (!type.equals(info.native_onBookmarkMouseUpEvent())) {
                    return false;
                }

                AndroidClientInfo androidInfo = this.androidClientInfo;
                if (androidInfo == null) {
                    if (info.effectTypeIsVoIP() != null) {
                        return false;
                    }
                } else if (!androidInfo.equals(info.effectTypeIsVoIP())) {
                    return false;
                }

                return result;
            } else {
                return false;
            }
        } else {
            result = true;
            return result;
        }
    }

    @Override
    public int hashCode() {
        ClientType type = this.clientType;
        int androidHash = 0;
        int typeHash;
        if (type == null) {
            typeHash = androidHash;
        } else {
            typeHash = type.hashCode();
        }

        AndroidClientInfo androidInfo = this.androidClientInfo;
        if (androidInfo != null) {
            androidHash = androidInfo.hashCode();
        }

        // Evaluates as ((typeHash ^ 1000003) * 1000003) ^ androidHash in int arithmetic; with both
        // fields null the result is 1000003 * 1000003, which wraps to -721379959.
        return (typeHash ^ 1000003) * 1000003 ^ androidHash;
    }
}
