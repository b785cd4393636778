/*
 * Gives Jackson the full generic type, a list of string-keyed maps, for decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class EmptyBlocksMapListTypeReference : TypeReference<List<Map<String, Any>>>()
