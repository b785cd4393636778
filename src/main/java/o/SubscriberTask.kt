/*
 * Resolves a subscriber's participant id and name by parsing its stream's connection data as JSON,
 * and caches the pair in the manager's name map so later runs skip parsing.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.opentok.android.Subscriber
import com.prirero.android.utils.ObjectMapperFactory

class SubscriberTask(private val subscriber: Subscriber,
                     private val manager:VideoCallManager) {

    // Returns the participant id and name for the subscriber, parsing them from the connection data on first use.
    suspend fun run(): Pair<String, String> {
        if(!manager.subscriberNamesFlow.value.containsKey(subscriber)) {
            val objectMapper = ObjectMapperFactory.getMapper()
            val connectionData = subscriber.stream.connection.data
            // The connection data must parse as a JSON object of string values, or readValue
            // throws.
            val contentMap = objectMapper.readValue(connectionData, object : TypeReference<Map<String, String>>() {})
            val participantId = contentMap["id"] ?: ""
            val participantName = contentMap["name"] ?: ""
            // Emits a copied map with the new pair added, in place of the previous value.
            manager.subscriberNamesFlow.emit(manager.subscriberNamesFlow.value.toMutableMap().apply {
                this[subscriber] = participantId to participantName
            })
        }

        // The non-null assertion relies on the entry having been stored just above or on an
        // earlier run.
        return manager.subscriberNamesFlow.value[subscriber]!!
    }
}
