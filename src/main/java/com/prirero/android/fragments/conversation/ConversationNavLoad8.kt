package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import core.ApiClient

class ConversationNavLoad8( 
        private val api: ApiClient,
        private val key: String,
    ) {
        // Emits the first parsed cached response for the key, or null when none is stored.
        suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any>>?>, cause: Throwable) {
            val event = api.event
            // An empty event id is used while no event is set.
            val eid = if (event != null) event.appEIDPID else ""
            val reference = ConversationNavLoad8Type()
            // Takes only the first parsed body and then stops collecting the database flow, so
            // later changes to the cached row are not seen. distinctUntilChanged drops repeated
            // equal rows, and the chain runs on api.ioContext().
            collector.emit(
                ConversationNavLoad8Mapped(
                    ConversationNavLoad8Flow(
                        api.database.dao().getResponseFlow(key, 0, eid)
                            .distinctUntilChanged()
                    ),
                    reference
                )
                    .flowOn(api.ioContext())
                    .firstOrNull()
            )
        }
    }
