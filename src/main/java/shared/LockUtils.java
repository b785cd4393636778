package shared;

import common.TranslationHelper;
import o.LockHost;
import o.LockStateStore;

/** What the app lock's dialogs share: the app's texts and the lock. */
public final class LockUtils {
    private LockUtils() {
    }

    public static TranslationHelper getTranslator() {
        return TranslationHelper.getInstance();
    }

    public static LockHost getCallingPid() {
        return LockStateStore.getInstance();
    }
}
