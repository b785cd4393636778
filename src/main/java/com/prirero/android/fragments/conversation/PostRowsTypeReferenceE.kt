/*
 * Subclassing keeps List<Map<String, Any>> visible at runtime for Jackson.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class PostRowsTypeReferenceE: TypeReference<List<Map<String, Any>>>()
{
}
