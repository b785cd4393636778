/*
 * Supplies Jackson with a TypeReference that keeps the SessionCheckInErrorResponse type available
 * at runtime despite generic erasure.
 */
package com.prirero.android.attendancescanner.ui

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.attendancescanner.api.model.SessionCheckInErrorResponse

class QrScanErrorTypeReference : TypeReference<SessionCheckInErrorResponse>()
