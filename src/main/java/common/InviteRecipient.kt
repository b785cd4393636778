package common

import com.prirero.android.models.Recipient

/**
 * Someone invited to a meeting: a participant of the event ([TokenRecipient]) or an address typed
 * in ([TextRecipient]). The suggestion list shows [toString].
 */
sealed class InviteRecipient

/** A participant picked from the event's people. */
data class TokenRecipient(val contact: Recipient) : InviteRecipient() {
    override fun toString(): String = contact.toString()
}

/** An external invitee, by the text (an e-mail address) typed for them. */
data class TextRecipient(val text: String) : InviteRecipient() {
    override fun toString(): String = text
}
