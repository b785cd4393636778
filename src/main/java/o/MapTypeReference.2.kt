/*
 * Shared Jackson type token for reading JSON objects as string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

val MapTypeReference: TypeReference<Map<String, Any?>> = object : TypeReference<Map<String, Any?>>() {
}
