/*
 * Holds mutable, optional arguments for a track. Both value fields default to unset and both scale
 * fields to unspecified, and every other field defaults to null, so callers set only what they
 * use.
 */
package o

internal class TrackArguments(
    var primaryValue: PackedValue = PackedValue.unset(),
    var primaryScale: ScaledValue = ScaledValue.unspecified(),
    var level: TrackLevel? = null,
    var mode: TrackMode? = null,
    var flags: TrackFlags? = null,
    var group: TrackGroup? = null,
    var text: String? = null,
    var secondaryScale: ScaledValue = ScaledValue.unspecified(),
    var offset: TrackOffset? = null,
    var transform: TrackTransform? = null,
    var region: TrackRegion? = null,
    var secondaryValue: PackedValue = PackedValue.unset(),
    var marker: TrackMarker? = null,
    var effect: TrackEffect? = null
)
