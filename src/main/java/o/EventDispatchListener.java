/*
 * Callback holding a Sender and a string; when invoked, it runs DispatchHooks.beforeDispatch first
 * and then delivers the string through the given JsonGetter's effectTypeIsVoIP.
 */
package o;

final class EventDispatchListener implements JsonGetter.native_onBookmarkMouseUpEvent {
    private String value;
    private EventHub.Route.Sender event;

    EventDispatchListener(EventHub.Route.Sender sender, String value) {
        this.event = sender;
        this.value = value;
    }

    @Override
    public final void BuiltInFictitiousFunctionClassFactory(JsonGetter jsonGetter) {
        DispatchHooks.beforeDispatch();
        jsonGetter.effectTypeIsVoIP.deliver(this.value);
    }
}
