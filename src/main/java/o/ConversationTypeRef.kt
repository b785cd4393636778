/*
 * Captures the ConversationDetails type so Jackson can resolve it at runtime.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import com.fasterxml.jackson.core.type.TypeReference

class CachedConversationTypeRef : TypeReference<MessageNavDoc.ConversationDetails>()
