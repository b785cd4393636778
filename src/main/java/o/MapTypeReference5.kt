/*
 * Jackson type token for Map<String, Any?>, keeping generic type arguments.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapTypeReference5 : TypeReference<Map<String, Any?>>()
