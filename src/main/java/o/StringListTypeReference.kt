/*
 * Keeps the generic type List<String> available at runtime for Jackson decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringListTypeReference : TypeReference<List<String>>()
