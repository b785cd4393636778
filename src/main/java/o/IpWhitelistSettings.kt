/*
 * Mutable data holder for a float, a PackedLong and a Float-typed ParticipantsRemoteDataSource.
 */
package o

data class IpWhitelistSettings(var ratio: Float,
                               var mask: PackedLong,
                               var source: ParticipantsRemoteDataSource<Float>) {

    /**
     * Labels the printed values with fixed strings, not the property names.
     */
    override fun toString(): String =
        "otc_session_settings_set_ip_whitelist(BuiltInFictitiousFunctionClassFactory=$ratio, findIgnoreUnknownProperties=$mask, native_onBookmarkMouseUpEvent=$source)"
}
