/*
 * Declares a singleton that only inherits AutoValue_CrashlyticsReport_CustomAttribute1 and adds
 * nothing.
 */
package o

object MaximumImageCacheSize : AutoValue_CrashlyticsReport_CustomAttribute1()
