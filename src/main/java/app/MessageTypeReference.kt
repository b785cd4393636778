/*
 * Lets Jackson read a websocket message into a string-keyed map.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference

class MessageTypeReference : TypeReference<Map<String, Any?>>()
