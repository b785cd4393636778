/*
 * Singleton that decides when to show the app lock dialog, holds the loaded lock properties and
 * handles password-reset intents. handleCommand and isLockActive both read a boolean preference
 * whose key is built at run time by decodeString; when that preference is true, no lock is shown
 * and the lock is reported inactive. Lock dialogs are shown through showFragment under the tag
 * "app_lock_fragment", and nothing new is shown while a fragment with that tag exists. A matching
 * reset intent dismisses that dialog and adds a SetLockFragment under the same tag.
 * getLockProperties, release and the tag check are routed through dispatchCall, and
 * loadLockProperties must have delivered its callback before getLockProperties is called, or it
 * throws.
 */
package o;

import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.prirero.android.R;
import com.prirero.android.intents.ResetAppLockIntent;
import com.prirero.android.lock.app.set.SetLockFragment;
import com.prirero.android.lock.app.show.ShowLockFragment;
import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

import java.lang.reflect.Method;

public class AppLockManager implements AppLockController {
    /**
     * 16-bit source table read by decodeString when no byte table is available; each entry is
     * XORed with the long constant and narrowed to short, so only the low 16 bits of that constant
     * (0x797c) affect it.
     */
    private static short[] shortTable;
    /**
     * Step table for decodeBytes: each output byte after the first is the previous byte minus the
     * next entry of this table.
     */
    private static final byte[] encodedTable = {};
    /**
     * ANDed with small constants in decodeString to produce the shift handed to decodeBytes when a
     * reflective method name is built.
     */
    private static final int byteMask;
    /**
     * Passed as the second argument when decodeString fetches the start position, and, narrowed
     * after the XOR, added into the start index of the character walk.
     */
    private static int seedA;
    /**
     * Byte source for decodeString; while it is non-null, characters are read from it rather than
     * from shortTable.
     */
    private static byte[] dataBytes;
    /**
     * Second argument of the reflective length lookup, and added to a length taken from the byte
     * table.
     */
    private static int seedB;
    /**
     * Passed to the reflective step that appends the first decoded character.
     */
    private static int seedD;

    /**
     * Captured once in the constructor; used for reading preferences and for showing toasts.
     */
    private PrireRoApplication context;
    /**
     * Stays null until the loadLockProperties callback runs; requireLockProperties throws while it
     * is null.
     */
    private LockProperties lockProperties;
    /**
     * Notified at most once per registration, because clearListener nulls it after calling it.
     */
    private AppLockController.LockStateListener lockListener;

    static {
        byteMask = 127;
        seedA = 1286662885;
        dataBytes = new byte[]{};
        seedB = -1095272145;
        seedD = 164111375;
    }

    /**
     * Only InstanceHolder calls this, so the application's static instance is read once; if it is
     * still null at that moment, context stays null for the life of the singleton.
     */
    private AppLockManager() {
        this.context = PrireRoApplication.instance;
    }

    // Routes to the outlined helpers; the selector is computed from the two keys.
    public static Object dispatchCall(Object[] args, int firstKey, int secondKey, int salt) {
        int mixed = ~salt | firstKey;
        // Per bit, mixed + ((a&b) | ~mixed) equals all ones plus a&b, i.e. -1 + (a&b), and -495 *
        // ~(a|b) equals 495 * (a|b) + 495; summing gives -494(a+b) + 495((a|b) + (a&b)) = firstKey
        // + secondKey, so salt never changes the selector.
        int selector = firstKey * -494 + secondKey * -494 + ~(firstKey | secondKey) * -495 + mixed * 495
                + (~(~firstKey | ~secondKey) | ~mixed) * 495;
        // Example: isLockShown passes -1058736210 and 1058736212, giving 2; release passes keys
        // summing to 1; getLockProperties passes keys summing to 0, which lands in the default
        // branch.
        switch (selector) {
            case 1:
                return releaseListener(args);
            case 2:
                FragmentManager fm = (FragmentManager) args[0];
                // The Boolean result is true while fm can find a fragment under the shared lock
                // tag.
                return fm.findFragmentByTag("app_lock_fragment") != null;
            default:
                return requireLockProperties(args);
        }
    }

    /**
     * Shows the set-lock or the enter-lock dialog for the given command, unless the preference
     * read by readFlag is true.
     */
    public final void handleCommand(LockCommand lockCommand, FragmentManager fm) {
        // Fails fast, before the preference is read or any fragment is created.
        if (fm == null) {
            throw new RuntimeException("FragmentManager is NULL!");
        }

        if (!readFlag()) {
            switch (lockCommand) {
                case SHOW_SET_LOCK:
                    showFragment(fm, SetLockFragment.newInstance());
                    break;
                case SHOW_LOCK:
                    showFragment(fm, ShowLockFragment.newInstance());
                    break;
                // Any other command is ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Builds the preference key with decodeString from values taken from platform calls, then
     * returns that boolean preference from the default SharedPreferences.
     */
    private boolean readFlag() {
        SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        short shift = (short) (ImageFormat.getBitsPerPixel(0) - 9);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        byte mask = (byte) (103 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        int lengthKey = -21 - AndroidCharacter.getMirror('0');
        int selector = 1216389873 + Gravity.getAbsoluteGravity(0, 0);
        int startKey = ExpandableListView.getPackedPositionGroup(0L) + 234384487;
        Object[] out = new Object[1];
        decodeString(shift, mask, lengthKey, selector, startKey, out);
        // A missing preference reads as false, which lets handleCommand show the lock and
        // isLockActive report it active.
        return preferences.getBoolean(((String) out[0]).intern(), false);
    }

    /**
     * Requests properties only while the field is null; if the callback has not yet run, a second
     * call issues another request.
     */
    public final void loadLockProperties() {
        if (lockProperties == null) {
            requestProperties(new LockPropertiesSource.Callback() {
                @Override
                public final void onProperties(LockProperties properties) {
                    // The callback stores the delivered value as is, so a null delivery leaves
                    // getLockProperties throwing.
                    lockProperties = properties;
                }
            });
        }
    }

    /**
     * Target of dispatchCall's default branch; args[0] must be an AppLockManager.
     */
    private static Object requireLockProperties(Object[] args) {
        AppLockManager appLockManager = (AppLockManager) args[0];
        LockProperties properties = appLockManager.lockProperties;
        if (properties == null) {
            throw new RuntimeException("AppLock properties are NULL, did you init AppLockManager ?");
        }
        return properties;
    }

    /**
     * Forwards the callback to the lock-properties source provided by SettingsProvider.
     */
    public static void requestProperties(LockPropertiesSource.Callback callback) {
        SettingsProvider.lockPropertiesSource().loadLockProperties(callback);
    }

    /**
     * Keys sum to 2, so dispatchCall takes the tag lookup branch and the result unboxes to a
     * boolean.
     */
    private static boolean isLockShown(FragmentManager fm) {
        return (Boolean) dispatchCall(new Object[]{fm}, -1058736210, 1058736212,
                (int) System.currentTimeMillis());
    }

    /**
     * Does nothing while a fragment with the lock tag is already present, so repeated commands do
     * not stack dialogs.
     */
    private static void showFragment(FragmentManager fm, DialogFragment fragment) {
        if (!isLockShown(fm)) {
            // The observer is added before show, so it is in place when the fragment reaches
            // ON_CREATE and can mark its activity's window secure.
            fragment.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    ActivityHelper.enableSecureWindow(fragment.getActivity());
                }
            });
            // This tag is the one isLockShown, replaceLockFragment and dispatchCall look up.
            fragment.show(fm, "app_lock_fragment");
        }
    }

    /**
     * The null check comes first, so readFlag and isLockEnabled run only once properties are
     * loaded.
     */
    public final boolean isLockActive() {
        return lockProperties != null && !readFlag() && lockProperties.isLockEnabled();
    }

    /**
     * Checks the source's cached properties, not this instance's field, so it can be true before
     * loadLockProperties' callback runs.
     */
    public static boolean hasStoredProperties() {
        return SettingsProvider.lockPropertiesSource().loadedProperties() != null;
    }

    /**
     * Accepts a reset only when a current reset code exists, belongs to the running owner and
     * equals the intent's token; otherwise it shows the expired-code toast.
     */
    public final void handleResetIntent(ResetAppLockIntent resetIntent, FragmentManager fm) {
        if (fm == null) {
            throw new RuntimeException("FragmentManager is NULL!");
        }

        common.TranslationHelper stringRes = SettingsProvider.stringResolver();

        AppLockRegistry.INSTANCE.ensureInitialized();
        ResetCodeInfo info = AppLockRegistry.currentInfo();
        // No current reset code: show the expired toast and stop.
        if (info == null) {
            Toast.makeText(
                    this.context,
                    stringRes.getString("app_lock.forgot_password.code_expired"),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        AppLockRegistry.INSTANCE.ensureInitialized();
        info = AppLockRegistry.currentInfo();
        // info.ownerId must be non-null here; a null token simply fails the equals check.
        if (!(info.ownerId.equals(this.context.getOwnerId())
                && resetIntent.token.equals(info.code))) {
            Toast.makeText(
                    this.context,
                    stringRes.getString("app_lock.forgot_password.code_expired"),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        AppLockRegistry.INSTANCE.ensureInitialized();
        // Overwrites the stored reset code with an empty string before the set-lock screen is
        // added; apply writes to memory at once and to disk in the background.
        SharedPreferences preferences = SettingsProvider.openEncryptedPreferences("appLockPreferences");
        preferences.edit().putString("resetAppCode", "").apply();
        replaceLockFragment(fm);
    }

    public final void setLockListener(AppLockController.LockStateListener lockListener) {
        this.lockListener = lockListener;
    }

    /**
     * Dismisses any dialog under the lock tag, then adds a fresh SetLockFragment into the activity
     * container with fade animations.
     */
    private static void replaceLockFragment(FragmentManager fm) {
        Fragment foundFragment = fm.findFragmentByTag("app_lock_fragment");
        // The found fragment is cast to DialogFragment before dismiss, so it must be one.
        if (foundFragment != null) {
            ((DialogFragment) foundFragment).dismiss();
        }

        FragmentTransactionBuilder transaction = new FragmentTransactionRecord(fm);
        transaction.enterAnim = R.anim.fade_in;
        transaction.exitAnim = R.anim.freeze;
        transaction.popEnterAnim = R.anim.freeze;
        transaction.popExitAnim = R.anim.fade_out;
        transaction.transition = 4097;
        // The new fragment is added under the same tag, so later isLockShown calls find it and
        // showFragment shows nothing.
        transaction.addOperation(
                R.id.activity_container,
                SetLockFragment.newInstance(),
                "app_lock_fragment",
                2);
        transaction.commit();
    }

    /**
     * Target of dispatchCall's case 1; args[0] must be an AppLockManager, and the result is always
     * null.
     */
    private static Object releaseListener(Object[] args) {
        AppLockManager appLockManager = (AppLockManager) args[0];
        appLockManager.clearListener();
        return null;
    }

    /**
     * InstanceHolder's class initialisation creates the instance once, on the first call here.
     */
    public static AppLockManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void release() {
        // Keys sum to 1, so this reaches releaseListener and then clearListener.
        dispatchCall(new Object[]{this}, -752911565, 752911566, System.identityHashCode(this));
    }

    public final LockProperties getLockProperties() {
        // Keys sum to 0, so this reaches requireLockProperties and throws while properties are not
        // loaded.
        return (LockProperties) dispatchCall(new Object[]{this}, -2046913342, 2046913342,
                System.identityHashCode(this));
    }

    /**
     * Calls onSetLockDismissed and then drops the listener, so a second release does nothing.
     */
    private void clearListener() {
        AppLockController.LockStateListener listener = this.lockListener;
        if (listener != null) {
            listener.onSetLockDismissed();
            this.lockListener = null;
        }
    }

    // Decodes an obfuscated string and stores it in out[0].
    private static void decodeString(short shift, byte mask, int lengthKey, int selector, int startKey, Object[] out) {
        try {
            StringDecodeState state = new StringDecodeState();
            StringBuilder builder = new StringBuilder();
            // Seed for the length lookup below; the same field is added again when the length
            // comes from the byte table.
            int seed = seedB;
            Throwable failure;
            // Any reflective failure below breaks out of this block to the unwrap-and-rethrow path
            // at its end.
            failed: {
                int length;
                try {
                    Object[] callArgs = new Object[2];
                    callArgs[1] = seed;
                    callArgs[0] = lengthKey;
                    // Methods are cached by integer key, so each is looked up and its name decoded
                    // only on the first call; the same key is used again for the start-position
                    // lookup.
                    Object method = ReflectionCache.methods.get(-1904275427);
                    if (method == null) {
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(
                                (char) (android.os.Process.myTid() >> 22),
                                854 - ExpandableListView.getPackedPositionGroup(0L),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 80);
                        byte nameShift = (byte) (byteMask & 1);
                        byte nameKey = (byte) (nameShift - 1);
                        Object[] name = new Object[1];
                        decodeBytes(nameShift, nameKey, (byte) nameKey, name);
                        method = type.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(-1904275427, method);
                    }
                    // The reflective method receives lengthKey and the seed and returns the
                    // character count.
                    length = (Integer) ((Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                int extra;
                // A result of -1 means the length must be recomputed from the tables; extra also
                // adds one to the start index later.
                if (length == -1) {
                    extra = 1;
                } else {
                    extra = 0;
                }
                if (extra != 0) {
                    // Each byte is passed through a cached one-argument reflective method; the
                    // mapped copy is used only to decide which branch sets the length.
                    byte[] table = dataBytes;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        for (int i = 0; i < tableLength; i++) {
                            byte value = table[i];
                            byte decodedValue;
                            try {
                                Object[] callArgs = {(int) value};
                                Object method = ReflectionCache.methods.get(1355301679);
                                if (method == null) {
                                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    Class<?> type = (Class<?>) ReflectionCache.loadClass(
                                            (char) ((actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) - 1),
                                            530 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                            (ViewConfiguration.getTouchSlop() >> 8) + 44);
                                    byte nameShift = (byte) (byteMask & 0xb7);
                                    byte nameKey = (byte) 0;
                                    Object[] name = new Object[1];
                                    decodeBytes(nameShift, nameKey, (byte) nameKey, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(1355301679, method);
                                }
                                decodedValue = (Byte) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                            decoded[i] = decodedValue;
                        }
                        table = decoded;
                    }
                    // With a byte table, the length is one byte read at a reflectively computed
                    // position plus the seed; without one, it comes from shortTable.
                    if (table != null) {
                        byte[] source = dataBytes;
                        int offsetSeed = seedA;
                        int position;
                        try {
                            Object[] callArgs = new Object[2];
                            callArgs[1] = offsetSeed;
                            callArgs[0] = startKey;
                            Object method = ReflectionCache.methods.get(-1904275427);
                            if (method == null) {
                                char tag = (char) (android.os.Process.myPid() >> 22);
                                int offset = TextUtils.indexOf("", '0', 0) + 855;
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class<?> type = (Class<?>) ReflectionCache.loadClass(tag,
                                        offset,
                                        80 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                                byte nameShift = (byte) (byteMask & 1);
                                byte nameKey = (byte) (nameShift - 1);
                                Object[] name = new Object[1];
                                decodeBytes(nameShift, nameKey, (byte) nameKey, name);
                                method = type.getMethod((String) name[0], int.class, int.class);
                                ReflectionCache.methods.put(-1904275427, method);
                            }
                            position = (Integer) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        // Narrowing to byte keeps only the low 8 bits of the XOR, so the byte is
                        // XORed with 0x7c, while the int cast of the seed XOR keeps the constant's
                        // low 32 bits.
                        int combined = (byte) (int) (source[position] ^ 0x4256edf2beb7797cL)
                                + (int) (seedB ^ 0x4256edf2beb7797cL);
                        length = (byte) combined;
                    } else {
                        length = (short) ((short) (int) (shortTable[startKey
                                + (int) (seedA ^ 0x4256edf2beb7797cL)] ^ 0x4256edf2beb7797cL)
                                + (int) (seedB ^ 0x4256edf2beb7797cL));
                    }
                }
                // A length of zero or less skips decoding, leaving the builder empty, so out[0]
                // becomes the empty string.
                if (length > 0) {
                    // Characters are read from this index downward, one step per character after
                    // the first.
                    state.index = startKey + length - 2
                            + (int) (seedA ^ 0x4256edf2beb7797cL) + extra;
                    int appendSeed = seedD;
                    Object appended;
                    try {
                        Object[] callArgs = new Object[4];
                        callArgs[3] = builder;
                        callArgs[2] = appendSeed;
                        callArgs[1] = selector;
                        callArgs[0] = state;
                        // A cached four-argument reflective method receives the state, selector,
                        // seed and builder, and returns the builder that gets the first character.
                        Object method = ReflectionCache.methods.get(852293102);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class<?> type = (Class<?>) ReflectionCache.loadClass(
                                    (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 11257),
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1580,
                                    android.os.Process.getGidForName("") + 43);
                            byte nameShift = (byte) 0;
                            byte nameKey = (byte) nameShift;
                            Object[] name = new Object[1];
                            decodeBytes(nameShift, nameKey, (byte) nameKey, name);
                            method = type.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                            ReflectionCache.methods.put(852293102, method);
                        }
                        appended = ((Method) method).invoke(null, callArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    ((StringBuilder) appended).append(state.current);
                    // previous feeds the next character's delta, so the first character has to be
                    // stored before the loop.
                    state.previous = state.current;
                    byte[] table = dataBytes;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        int i = 0;
                        while (i < tableLength) {
                            // This decoded copy only decides hasTable; the loop below reads
                            // dataBytes again and applies the XOR itself.
                            decoded[i] = (byte) (int) (table[i] ^ 0x4256edf2beb7797cL);
                            i++;
                        }
                        table = decoded;
                    }
                    int hasTable;
                    if (table != null) {
                        hasTable = 1;
                    } else {
                        hasTable = 0;
                    }
                    // Starts at 1 because the first character was appended above.
                    state.count = 1;
                    while (state.count < length) {
                        if (hasTable == 0) {
                            short value = (short) (int) (shortTable[state.index--] ^ 0x4256edf2beb7797cL);
                            // Each character is the previous one plus ((value + shift) ^ mask);
                            // for example, previous 97 with value + shift = 3 and mask 1 gives 97
                            // + 2 = 99.
                            state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
                        } else {
                            byte value = (byte) (int) (dataBytes[state.index--] ^ 0x4256edf2beb7797cL);
                            state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
                        }
                        builder.append(state.current);
                        state.previous = state.current;
                        state.count++;
                    }
                }
                out[0] = builder.toString();
                return;
            }
            // Reflective calls wrap a thrown exception, so the cause is thrown when one exists,
            // and the wrapper itself otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Every throwable leaves through rethrow, so checked exceptions pass out unwrapped.
            throw rethrow(thrown);
        }
    }

    private static void decodeBytes(short shift, int offsetKey, int lengthKey, Object[] out) {
        // Reading starts at table index position + 1 and advances one entry per output byte after
        // the first.
        int position = 3 - offsetKey * 4;
        byte[] table = encodedTable;
        int scaledLength = lengthKey * 4;
        int value = shift + 67;
        // The output holds 1 - 4 * lengthKey bytes; for example, lengthKey -1 gives 5 bytes,
        // indices 0 to 4, and the loop stops when index reaches last, which is 4.
        byte[] result = new byte[1 - scaledLength];
        int last = 0 - scaledLength;
        int index;
        // When the table is null, the first byte is last minus position instead of shift + 67.
        if (table == null) {
            value = last + -position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                // The hibyte form of the String constructor takes each char as the byte's unsigned
                // value with a zero high byte, so bytes 0 to 255 become chars 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            position++;
            value += -table[position];
        }
    }

    /**
     * T is erased, so the cast is unchecked and the original throwable, checked or not, propagates
     * unchanged; the RuntimeException return type lets callers write throw rethrow(x).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holder class, so the singleton is built only when getInstance first touches INSTANCE.
     */
    static final class InstanceHolder {
        private static final AppLockManager INSTANCE = new AppLockManager();
    }
}
