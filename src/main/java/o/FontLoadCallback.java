/*
 * Consumer that, given a FontHolder, calls its load with the stored resolver and index; any other
 * argument type fails the cast.
 */
package o;

public final class FontLoadCallback implements EventDispatcher.ResultConsumer {
    public final FontHolder.Resolver resolver;
    public final int index;

    @Override
    public final void accept(Object obj) {
        ((FontHolder) obj).load(this.resolver, this.index);
    }

    public FontLoadCallback(FontHolder.Resolver resolver, int i) {
        this.resolver = resolver;
        this.index = i;
    }
}
