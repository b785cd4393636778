/*
 * Data class for a JSON error payload: errorCode binds to the error_code key, and both fields may
 * be null.
 */
package com.prirero.android.attendancescanner.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SessionCheckInErrorResponse(val error: String?,
                                       @JsonProperty("error_code")
                                       val errorCode: Int?)
