/*
 * Passes list clicks to a consumer: the item at the clicked position is cast to Recipient and
 * handed to the consumer's effectTypeIsVoIP.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

import com.prirero.android.models.Recipient;

public final class RecipientClickListener implements AdapterView.OnItemClickListener {

    private FlowableTimeoutTimeoutConsumer consumer;

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Throws ClassCastException if the adapter holds items that are not Recipient.
        final Recipient newRecipient = (Recipient) adapterView.getItemAtPosition(position);
        consumer.effectTypeIsVoIP(newRecipient);
    }

    public RecipientClickListener(FlowableTimeoutTimeoutConsumer consumer) {
        this.consumer = consumer;
    }

}
