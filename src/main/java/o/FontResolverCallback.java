/*
 * Consumer carrying a resolver and a subscriber; its accept casts the argument to FontHolder, so
 * an argument of another type throws ClassCastException.
 */
package o;

public final class FontResolverCallback implements EventDispatcher.ResultConsumer {
    public final FontHolder.Resolver resolver;
    public final Subscriber subscriber;

    @Override
    public final void accept(Object obj) {
        FontHolder fontHolder = (FontHolder) obj;
    }

    public FontResolverCallback(FontHolder.Resolver resolver, Subscriber subscriber) {
        this.resolver = resolver;
        this.subscriber = subscriber;
    }
}
