package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

/**
 * Subclassing lets Jackson read CalendarInfo as the target type at runtime.
 */
public class `CalendarInfoTypeReference` : TypeReference<CalendarInfo>() {
}
