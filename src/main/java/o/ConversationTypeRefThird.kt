/*
 * Its generic superclass tells Jackson to deserialize into ConversationDetails.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import com.fasterxml.jackson.core.type.TypeReference

class ConversationTypeRefSecond : TypeReference<MessageNavDoc.ConversationDetails>()
