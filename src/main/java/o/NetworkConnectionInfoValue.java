/*
 * Immutable value holding a network type and mobile subtype for the NetworkConnectionInfo
 * contract, with value-based equality, hashing and text. Values are made through the nested
 * Builder, whose setters store fields and whose build copies them into a new instance; either
 * field may be null. equals accepts any NetworkConnectionInfo implementation by reading its
 * getters, and hashCode mixes the same two fields.
 */
package o;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

final class NetworkConnectionInfoValue extends NetworkConnectionInfo {

    private final com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType networkType;
    private final com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype mobileSubtype;

    /**
     * The byte argument is ignored; it only separates this package-visible constructor from the
     * private one.
     */
    NetworkConnectionInfoValue(com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType type, com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype subtype, byte unused) {
        this(type, subtype);
    }

    private NetworkConnectionInfoValue(com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType networkType, com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public final com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null field into the text "null" instead of failing.
        String networkTypeText = String.valueOf(this.networkType);
        String mobileSubtypeText = String.valueOf(this.mobileSubtype);
        int length = networkTypeText.length();
        // The fixed text is 51 characters, so 52 leaves one spare; this is only an initial
        // capacity and the builder grows if needed.
        StringBuilder builder = new StringBuilder(length + 52 + mobileSubtypeText.length());
        builder.append("NetworkConnectionInfo{networkType=").append(networkTypeText).append(", ").append("mobileSubtype=").append(mobileSubtypeText).append("}");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Comparison goes through the getters, so an equal value of another
            // NetworkConnectionInfo implementation also matches.
            if (other instanceof NetworkConnectionInfo) {
                NetworkConnectionInfo info = (NetworkConnectionInfo)other;
                Object value = this.networkType;
                // A null field equals only a null field on the other side; for example, both types
                // null compares equal.
                if (value != null) {
                    if (!((com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType)value).equals(info.getNetworkType())) {
                        return false;
                    }
                } else if (info.getNetworkType() != null) {
                    return false;
                }

                value = this.mobileSubtype;
                if (value != null) {
                    return value.equals(info.getMobileSubtype());
                } else {
                    return info.getMobileSubtype() == null;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        int subtypeHash = 0;
        Object value = this.networkType;
        int typeHash;
        if (value == null) {
            typeHash = 0;
        } else {
            typeHash = ((com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType)value).hashCode();
        }

        value = this.mobileSubtype;
        if (value != null) {
            subtypeHash = ((com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype)value).hashCode();
        }

        // Each null field contributes 0. With both fields null, (0 ^ 1000003) * 1000003 overflows
        // int and gives -721379959.
        return (typeHash ^ 1000003) * 1000003 ^ subtypeHash;
    }

    /**
     * Unset fields stay null, and build does not check them. Each call to build returns a new
     * value from the fields current at that moment.
     */
    public static final class Builder extends com.google.android.datatransport.cct.internal.NetworkConnectionInfo.Builder {
        private com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType networkType;
        private com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype mobileSubtype;

        @Override
        public final com.google.android.datatransport.cct.internal.NetworkConnectionInfo.Builder setNetworkType(com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public final com.google.android.datatransport.cct.internal.NetworkConnectionInfo.Builder setMobileSubtype(com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype subtype) {
            this.mobileSubtype = subtype;
            return this;
        }

        @Override
        public final NetworkConnectionInfo build() {
            return new NetworkConnectionInfoValue(this.networkType, this.mobileSubtype, (byte) 0);
        }
    }
}
