/*
 * BaseProvider subclass whose onCreate returns the superclass result unchanged.
 */
package o;

public class OnCreateDelegate extends BaseProvider {
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
