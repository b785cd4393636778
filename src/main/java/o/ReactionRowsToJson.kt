package o

/**
 * Serializes the "response" entry of [data] to JSON, converting its rows first when they are a list.
 */
internal suspend fun ReactionRowsToJson(data: Map<String, Any>?, api: EventRepository): String? {
    // Null data or no response entry yields null.
    val response = data?.get("response") ?: return null

    val reactionRows = when (response) {
        is Map<*, *> -> {
            // When rows is a list, only those rows are serialized.
            val rows = response["rows"]
            when (rows) {
                is List<*> -> EventRepository.convertRows(rows)
                else -> response
            }
        }
        is List<*> -> EventRepository.convertRows(response)
        else -> response
    }

    return EventRepository.objectMapper().writeValueAsString(reactionRows)
}
