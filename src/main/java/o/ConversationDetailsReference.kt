/*
 * Captures the generic ConversationDetails type so Jackson can decode into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

internal class ConversationDetailsReference :
    TypeReference<MessageNavDoc.ConversationDetails>()
