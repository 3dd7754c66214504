// Stand-in for the OneSignal push SDK's foreground notification event (no push service here):
// complete() has nothing to display.
package com.onesignal;

public class OSNotificationReceivedEvent {

    private final OSNotification notification;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
    }
}
