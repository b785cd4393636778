/*
 * Lets a Recipient be used as an ItemModel. Its text form is simply the recipient's own toString.
 */
package o

import com.prirero.android.models.Recipient

data class RecipientHolder(val recipient: Recipient) : ItemModel {
    override fun toString(): String {
        return recipient.toString()
    }
}
