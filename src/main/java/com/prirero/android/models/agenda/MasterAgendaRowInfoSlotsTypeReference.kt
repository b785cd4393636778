/*
 * Keeps the generic type List<BaseAgendaRowInfo?>? at runtime for Jackson deserialization.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference

class MasterAgendaRowInfoSlotsTypeReference : TypeReference<List<BaseAgendaRowInfo?>?>()
