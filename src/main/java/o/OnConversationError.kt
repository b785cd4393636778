package o

import common.ErrorReporter
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

// Reports failures of the conversation details flow instead of propagating them.
internal val onConversationError: suspend FlowCollector<MessageNavDoc.ConversationDetails>.(Throwable) -> Unit = { error ->
    ErrorReporter.report(error)
}
