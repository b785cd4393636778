/*
 * Click handler that ignores the clicked view and calls onShareClicked on binding's
 * findIgnoreUnknownProperties.
 */
package o;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    private NullableLazyValue binding;

    public ShareClickListener(NullableLazyValue binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        this.binding.findIgnoreUnknownProperties.onShareClicked();
    }
}
