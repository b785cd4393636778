/*
 * Gives mapping collectors a ConversationDetails type for the shared mapper.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import com.fasterxml.jackson.core.type.TypeReference

class ConversationTypeRefThird : TypeReference<MessageNavDoc.ConversationDetails>()
