package common

import android.view.View
import android.widget.AdapterView
import com.prirero.android.models.Recipient
import o.NewMessageNavDocView

/** Adds the suggestion that was picked to the new message's recipients. */
class RecipientItemClickListener(private val navView: NewMessageNavDocView) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        navView.addRecipient(parent.getItemAtPosition(position) as Recipient)
    }
}
