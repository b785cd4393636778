/*
 * Jackson type token for reading a JSON object as a map of strings to strings.
 */
package videocall

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String, String>>()
