/*
 * Gives Jackson a type token for SessionCheckInErrorResponse, so the generic target type survives
 * erasure at runtime.
 */
package com.prirero.android.attendancescanner.ui

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.attendancescanner.api.model.SessionCheckInErrorResponse

class CheckInErrorTypeReference : TypeReference<SessionCheckInErrorResponse>()
