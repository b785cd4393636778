package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Token for the slide list format.
 */
class SlideListTypeTokenG : TypeReference<List<Map<String, Any>>>()
