/*
 * Subclassing TypeReference keeps ConversationDetails as the target type for Jackson decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

internal class ConversationDetailsTypeReference :
    TypeReference<MessageNavDoc.ConversationDetails>()
