package com.prirero.android.services.gcm.content;

/** A payload whose notification_type the app does not know, or that can't be read. */
public class UndefinedNotificationContent extends NotificationContent<NotificationContent.NotificationData> {

    public UndefinedNotificationContent() {

    }
}
