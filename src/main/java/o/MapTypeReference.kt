/*
 * Carries Map<String, Any?> as a Jackson type token, keeping generic arguments.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

private class MapTypeReference : TypeReference<Map<String, Any?>>()
