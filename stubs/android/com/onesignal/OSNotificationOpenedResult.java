// Stand-in for the OneSignal push SDK's opened-notification result (no push service here).
package com.onesignal;

public class OSNotificationOpenedResult {
}
