/*
 * Supplies Jackson the full generic type for reading string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class BrandingMapType : TypeReference<Map<String, Any>>()
