/*
 * Gives Jackson the generic List<Map<String, Any?>> target type at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class JsonListMapTypeRefB : TypeReference<List<Map<String, Any?>>>()
