/*
 * Base for push notification payloads parsed with Jackson. The notification_type property picks
 * the concrete subclass, and because the type id is visible it is also passed to
 * setNotificationTypePersistent, which turns it into a NotificationType. Each subclass fixes D, so
 * the data object is read into that subclass's nested data class. Event and person ids come from
 * TargetEventInfo.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.NotificationType;

/**
 * Field and getter auto-detection is off, so only members annotated with JsonProperty take part in
 * mapping; an unknown notification_type yields UndefinedNotificationContent.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonSubTypes({
        // These type names are the same strings NotificationType uses, so a recognised subclass
        // and its notificationType value agree.
        @JsonSubTypes.Type(value = EventRemovalContent.class, name = "event_removal"),
        @JsonSubTypes.Type(value = LiveAppScriptContent.class, name = "live_app_script"),
        @JsonSubTypes.Type(value = DisplayMessageContent.class, name = "display_notification"),
        @JsonSubTypes.Type(value = InAppNotificationContent.class, name = "in_app_notification")
})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "notification_type",
        defaultImpl = UndefinedNotificationContent.class,
        visible = true
)
public class NotificationContent<D extends NotificationContent.NotificationData> extends TargetEventInfo {

    // Same string as the property in JsonTypeInfo above; keep the two in step.
    public static final String NOTIFICATION_TYPE_PROPERTY_NAME = "notification_type";

    NotificationType notificationType;
    D data;

    public NotificationContent() {

    }

    // Ignored so the enum is not written back out; the raw type only enters through the setter
    // below.
    @JsonIgnore
    public NotificationType getNotificationType() {
        return notificationType;
    }

    @JsonProperty(NOTIFICATION_TYPE_PROPERTY_NAME)
    void setNotificationTypePersistent(String type) {
        notificationType = NotificationType.fromValue(type);
    }

    public D getData() {
        return data;
    }

    @JsonProperty("data")
    void setData(D data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NotificationContent{" +
                "notificationType=" + notificationType +
                ", data=" + data +
                ", eventId=" + getEventId() +
                ", personId=" + getPersonId() +
                '}';
    }

    public static class NotificationData {

        public NotificationData() {

        }

        @Override
        public String toString() {
            return "NotificationData{}";
        }
    }

}
