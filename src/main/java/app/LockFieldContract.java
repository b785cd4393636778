/*
 * Contract pairing a lock-field view's display callbacks with a reporter that takes three strings.
 */
package app;

import com.prirero.android.lock.data.LockFieldType;

public interface LockFieldContract {
    interface FieldView {
        void setType(LockFieldType lockFieldType, String str);

        void onFieldReset();

        void clear();

        void select(String str);

        void refresh();

        void dismiss();
    }

    interface Reporter {
        void report(String str, String str2, String str3);
    }
}
