/*
 * Subclass that captures the generic type List<Map<String, Any>> for Jackson deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference :
    TypeReference<List<Map<String, Any>>>()
