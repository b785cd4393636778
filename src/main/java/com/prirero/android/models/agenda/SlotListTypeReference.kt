/*
 * Carries the full generic type List<BaseAgendaRowInfo> so Jackson can deserialize row lists.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference

internal class SlotListTypeReference : TypeReference<List<BaseAgendaRowInfo>>()
