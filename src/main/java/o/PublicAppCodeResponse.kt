package o

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The public app's answer: the code that activates this app. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PublicAppCodeResponse(@JsonProperty("code") val code: String = "")
