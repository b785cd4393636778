/*
 * Carries a failed font request with its exception; as a listener it casts any result to
 * LoadedFont, throwing if it is another type.
 */
package shared;

public final class FontLoadFailure
    implements ResultDispatcher.Listener
{

    public final Exception error;
    public final LoadedFont.Request fontRequest;

    @Override
    public final void onResult(Object result)
    {
        // Only checks that the result is a loaded font
        LoadedFont font = (LoadedFont) result;
    }

    public FontLoadFailure(LoadedFont.Request fontRequest, Exception error)
    {
        this.fontRequest = fontRequest;
        this.error = error;
    }
}
