/*
 * Abstract executable event with a public timestamp and type code, plus a callback typed to its
 * subclasses.
 */
package o;

public abstract class ResourceEventDdSession extends getEnableImprovementsInStrictMode {
    public long timestamp;
    public int type;

    public interface Callback<S extends ResourceEventDdSession> {
        void accept(S s);
    }

    public abstract void execute();
}
