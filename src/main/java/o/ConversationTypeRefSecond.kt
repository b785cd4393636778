/*
 * Subclassing preserves the ConversationDetails type argument for Jackson deserialization.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import com.fasterxml.jackson.core.type.TypeReference

class ConversationTypeRef : TypeReference<MessageNavDoc.ConversationDetails>()
