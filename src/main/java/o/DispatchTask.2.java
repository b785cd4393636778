/*
 * Binds an event, an item, an index entry and a feature set into a Runnable whose run passes the
 * event's data, with that entry and those features, to the item's process method.
 */
package o;

public final class DispatchTask implements Runnable {
    public final Item.Event event;
    public final Item item;
    public final PredefinedIndex.Entry entry;
    public final AvailableFeatures features;

    @Override
    public final void run() {
        Item.Event event = this.event;
        this.item.process(event.data, this.entry, this.features);
    }

    public DispatchTask(Item.Event event, Item item, PredefinedIndex.Entry entry, AvailableFeatures features) {
        this.event = event;
        this.item = item;
        this.entry = entry;
        this.features = features;
    }
}
