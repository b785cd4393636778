/*
 * Applied with one view holder, it gives that holder's outline view the stored provider and then
 * has the owning controller refresh its registered holders.
 */
package o;

public final class OutlineProviderBinder implements com.pspdfkit.internal.je.a {
    private OutlineController owner;
    private OutlineController.OutlineProvider listener;

    @Override
    public final void apply(Object obj) {
        OutlineController owner = this.owner;
        OutlineController.OutlineProvider listener = this.listener;
        // The argument must be a ViewHolder, or this cast throws ClassCastException before
        // anything changes.
        OutlineController.ViewHolder serviceType = (OutlineController.ViewHolder) obj;
        // Hand the provider to the outline view, then refresh every registered holder.
        serviceType.outlineView.setDocumentOutlineProvider(listener);
        owner.viewHolders.a(OutlineController.ViewHolder::refresh);
    }

    public OutlineProviderBinder(OutlineController owner, OutlineController.OutlineProvider listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
