/*
 * Jackson type token for deserializing nullable maps of nullable string values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String, String?>?>()
