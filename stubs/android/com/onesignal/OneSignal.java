// Stand-in for the OneSignal push SDK (no push service here): keeps the app id and handlers and
// delivers nothing; log lines go to logcat.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    static String appId;
    static OSNotificationOpenedHandler openedHandler;
    static OSNotificationWillShowInForegroundHandler foregroundHandler;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        logCatLevel = logLevel;
    }

    public static void onesignalLog(LOG_LEVEL level, String message) {
        if (level == LOG_LEVEL.NONE || level.ordinal() > logCatLevel.ordinal()) {
            return;
        }
        int priority = switch (level) {
            case VERBOSE -> Log.VERBOSE;
            case DEBUG -> Log.DEBUG;
            case INFO -> Log.INFO;
            case WARN -> Log.WARN;
            default -> Log.ERROR;
        };
        Log.println(priority, "OneSignal", message);
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void initWithContext(Context context) {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(
            OSNotificationWillShowInForegroundHandler handler) {
        foregroundHandler = handler;
    }
}
