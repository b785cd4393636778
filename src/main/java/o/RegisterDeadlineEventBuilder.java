/*
 * Builder for DeadlineEventMessage that starts from the message's default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class RegisterDeadlineEventBuilder extends zbue implements zbvy {
    private RegisterDeadlineEventBuilder() {
        super(DeadlineEventMessage.defaultInstance);
    }

    /**
     * Calls zbn() before writing, then sets bit 1 of bitField0 and sets memoizedState to 1 on the
     * message in zba, and returns this for chaining.
     */
    public final RegisterDeadlineEventBuilder setState() {
        zbn();
        DeadlineEventMessage message = (DeadlineEventMessage) this.zba;
        message.bitField0 |= 1;
        message.memoizedState = 1;
        return this;
    }

    RegisterDeadlineEventBuilder(byte b) {
        this();
    }
}
