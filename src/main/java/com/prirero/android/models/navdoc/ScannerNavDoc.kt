package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo
import java.io.Serializable

/**
 * The scanner nav (scanner_nav): the user's own code and its photo, which tab comes first, the
 * result to open with, and the scripts run on a scan and when the result sheet is dismissed.
 * ScannerAction fills qr, qr_image_embed and is_qr_code_first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ScannerNavDoc(
    @JsonProperty("qr") val qr: String? = null,
    @JsonProperty("qr_image_embed") val qrImageUrl: String? = null,
    @JsonProperty("is_qr_code_first") val isQrCodeFirst: Boolean = false,
    @JsonProperty("initial_content_to_expand") val initialContentToExpand: Map<String, Any?> = emptyMap(),
    @JsonProperty("actions") val actions: Actions = Actions()
) : NavDoc() {

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Actions(
        @JsonProperty("scan") val scan: AppScriptInfo = AppScriptInfo(),
        @JsonProperty("dismiss") val dismiss: AppScriptInfo? = null
    ) : Serializable

    companion object {
        private const val serialVersionUID = 1L
    }
}
