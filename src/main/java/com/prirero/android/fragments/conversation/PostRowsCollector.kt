package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import com.prirero.android.utils.ObjectMapperFactory

// Parses each JSON string into the referenced type before passing it on
class PostRowsCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>): FlowCollector<String>
{
    /**
     * A parse failure throws out of emit and ends collection of the upstream flow.
     */
    override suspend fun emit(value: String)
    {
        // Parsing runs synchronously on the emitting coroutine.
        collector.emit(
            ObjectMapperFactory.getMapper().readValue(
                value, reference
            )
        )
    }
}
