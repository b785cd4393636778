/*
 * Immutable value holding a MIME type, an integer profile and an optional compatible camcorder
 * profile, with equals, hashCode and toString based on those values. The nested Builder collects
 * the fields and checks the required ones before creating it.
 */
package o;

final class MimeInfoValue extends MimeInfo {
    private final String mimeType;
    private final int profile;
    private final CompatibleProfile compatibleProfile;

    /**
     * The extra byte is ignored; it gives the Builder a constructor signature distinct from the
     * private one.
     */
    MimeInfoValue(String mimeType, int profile, CompatibleProfile compatibleProfile, byte unused) {
        this(mimeType, profile, compatibleProfile);
    }

    private MimeInfoValue(String mimeType, int profile, CompatibleProfile compatibleProfile) {
        this.mimeType = mimeType;
        this.profile = profile;
        this.compatibleProfile = compatibleProfile;
    }

    @Override
    public final String mimeType() {
        return this.mimeType;
    }

    @Override
    public final int profile() {
        return this.profile;
    }

    @Override
    public final CompatibleProfile compatibleCamcorderProfile() {
        return this.compatibleProfile;
    }

    @Override
    public final String toString() {
        return "MimeInfo{mimeType=" + this.mimeType + ", profile=" + this.profile + ", compatibleCamcorderProfile=" + this.compatibleProfile + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MimeInfo) {
            MimeInfo mimeInfo = (MimeInfo) obj;
            // Compares against any MimeInfo through its accessors, so another implementation
            // holding the same values counts as equal; the compatible profile is compared with
            // null handled on either side.
            if (this.mimeType.equals(mimeInfo.mimeType()) && this.profile == mimeInfo.profile() && (this.compatibleProfile == null ? mimeInfo.compatibleCamcorderProfile() == null : this.compatibleProfile.equals(mimeInfo.compatibleCamcorderProfile()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int compatibleHash;
        // Mixes each field in turn with the multiplier 1000003, and a null compatible profile
        // contributes 0, so objects that are equal also get equal hashes.
        int hashCode = ((this.mimeType.hashCode() ^ 1000003) * 1000003) ^ this.profile;
        if (this.compatibleProfile == null) {
            compatibleHash = 0;
        } else {
            compatibleHash = this.compatibleProfile.hashCode();
        }
        return (hashCode * 1000003) ^ compatibleHash;
    }

    static final class Builder extends MimeInfo.Builder {
        private CompatibleProfile compatibleProfile;
        /**
         * Boxed so that an unset profile can be told apart from a profile of 0.
         */
        private Integer profile;
        /**
         * Has no setter method in this class and is assigned as a package-visible field.
         */
        String mimeType;

        @Override
        public final MimeInfo.Builder profile(int profile) {
            this.profile = Integer.valueOf(profile);
            return this;
        }

        @Override
        public final MimeInfo.Builder compatibleCamcorderProfile(CompatibleProfile compatibleProfile) {
            this.compatibleProfile = compatibleProfile;
            return this;
        }

        @Override
        public final MimeInfo build() {
            // Collects the names of missing required fields; with neither set, the message ends in
            // " mimeType profile". compatibleProfile is optional and may stay null.
            String missing = "";
            if (this.mimeType == null) {
                missing = missing + " mimeType";
            }
            if (this.profile == null) {
                missing = missing + " profile";
            }
            if (missing.isEmpty()) {
                return new MimeInfoValue(this.mimeType, this.profile.intValue(), this.compatibleProfile, (byte) 0);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }

}
