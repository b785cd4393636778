package o;

/**
 * Callback receiving either a translation result or an error message.
 */
public interface TranslationResponseHandler {
    public void onTranslated(String var1, TranslationResult var2);

    public void onError(String var1);
}
