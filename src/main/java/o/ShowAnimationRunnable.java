/*
 * Runs the popup's entry animation. The popup is made visible, flattened to zero height, scaled to
 * half width, made transparent and pushed down by the container's height, then animated back to
 * full size, opacity and position over 250 ms.
 */
package o;

public final class ShowAnimationRunnable implements Runnable {
    private PopupViewHolder holder;

    @Override
    public final void run() {
        PopupViewHolder viewHolder = this.holder;
        viewHolder.popupView.setVisibility(0);
        viewHolder.popupView.setScaleY(0.0f);
        viewHolder.popupView.setScaleX(0.5f);
        viewHolder.popupView.setAlpha(0.0f);
        viewHolder.popupView.setTranslationY((float) viewHolder.containerView.getHeight());
        // Both pivots sit at the popup's bottom-right corner, so the popup grows out from there.
        viewHolder.popupView.setPivotY((float) viewHolder.popupView.getHeight());
        viewHolder.popupView.setPivotX((float) viewHolder.popupView.getWidth());
        viewHolder.popupView.animate().setDuration(250).scaleY(1.0f).scaleX(1.0f).alpha(1.0f).translationY(0.0f).withStartAction(null).withEndAction(null);
    }

    public ShowAnimationRunnable(PopupViewHolder holder) {
        this.holder = holder;
    }
}
