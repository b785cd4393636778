/*
 * Models the outcome of a scan as one of two cases: a wrapped ScanResult, or a MetadataResult with
 * a name, parameter/value pairs and a parameter list.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.modules.qrscanner.ScanResult

sealed class ScanOutcome {
    data class QRScanResult(
        val scanResult: ScanResult
    ) : ScanOutcome()


    data class MetadataResult(
        val name: String,
        val entries: List<Pair<MetadataParam, String>>,
        val metadataParams: List<MetadataParam>
    ) : ScanOutcome() {
        // Not part of equals and hashCode.
        var enabled: Boolean = false

        /**
         * Prints enabled first, then name, entries and metadataParams, each under its own fixed
         * label.
         */
        override fun toString(): String {
            return "ProtoBufTypeBuilder(BuiltInFictitiousFunctionClassFactory=" + enabled +
                    ", findIgnoreUnknownProperties=" + name +
                    ", effectTypeIsVoIP=" + entries +
                    ", native_onBookmarkMouseUpEvent=" + metadataParams + ")"
        }

        /**
         * Folds the three fields in order with multiplier 31, wrapping on Int overflow. It uses
         * the same fields as equals, so equal results hash alike.
         */
        override fun hashCode(): Int {
            return (name.hashCode() * 31 + entries.hashCode()) * 31 + metadataParams.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MetadataResult) return false
            if (name != other.name) return false
            if (entries != other.entries) return false
            if (metadataParams != other.metadataParams) return false
            return true
        }
    }
}
