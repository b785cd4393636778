/*
 * Groups static type checks that sort a Throwable from Android's MediaDrm APIs into
 * not-provisioned, server-denied, state and reset failures, and turns a state failure's diagnostic
 * info into an error code.
 */
package o;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;

public final class MediaDrmErrors {

    public static final class NotProvisionedCheck {
        public static boolean isNotProvisioned(Throwable th) {
            return th instanceof NotProvisionedException;
        }

        public static boolean isDeniedByServer(Throwable th) {
            return th instanceof DeniedByServerException;
        }
    }

    public static final class MediaDrmStateCheck {
        public static boolean isMediaDrmStateException(Throwable th) {
            return th instanceof MediaDrm.MediaDrmStateException;
        }

        /**
         * The argument must be a MediaDrmStateException, so call isMediaDrmStateException first;
         * any other Throwable fails with ClassCastException. The diagnostic info string is parsed
         * and mapped to an error code through Util.
         */
        public static int getDiagnosticCode(Throwable th) {
            return Util.toErrorCode(Util.parseDiagnosticCode(((MediaDrm.MediaDrmStateException) th).getDiagnosticInfo()));
        }
    }

    public static final class MediaDrmResetCheck {
        public static boolean isMediaDrmResetException(Throwable th) {
            return th instanceof MediaDrmResetException;
        }
    }
}
