/*
 * Holds a name given at construction and ignores every string passed to accept.
 */
package o;

public final class NamedSink extends BaseSink {
    private String name;

    @Override
    public final void accept(String str) {
    }

    public NamedSink(String str) {
        this.name = str;
    }
}
