package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type reference for JSON deserialization of participant lists.
 *
 * Defines the expected structure for deserialization - a list of maps where each map
 * represents a participant.
 */
internal class ParticipantsTypeReference : TypeReference<List<Map<String, Any>>>()
