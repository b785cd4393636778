/*
 * Lets Jackson convert a message's signal entry into a string-keyed map.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference

class SignalTypeReference : TypeReference<Map<String, Any?>>()
