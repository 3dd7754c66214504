/*
 * Sets up process-wide services at app start: multidex in attachBaseContext, then in onCreate the
 * startup initializer, mobile ads, the default font, push notifications, a VM policy and the
 * stored categories. The static mediaPlayer is shared by the whole process, and onTrimMemory
 * pauses it when the system asks to free memory. Both static notification handlers log the event,
 * and the foreground handler also lets each notification display.
 */
package braroro.playtubevideo.godhdwallpaper;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.io.IOException;

import startup.AppInitializer;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * onCreate replaces this with the running application object.
     */
    private static MyApplication instance = new MyApplication();
    private static String oneSignalAppId = "YOUR_ONESIGNAL_APP_ID";

    private static void onNotificationOpened(OSNotificationOpenedResult result) {
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "OSNotificationOpenedResult result: " + result.toString());
    }

    /**
     * Calling complete with the notification lets it show while the app is in the foreground.
     */
    private static void onNotificationWillShow(OSNotificationReceivedEvent eNotification) {
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "NotificationWillShowInForegroundHandler fired! with notification event: "
                + eNotification.toString());
        OSNotification notification = eNotification.getNotification();
        notification.getAdditionalData();
        eNotification.complete(notification);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes from secondary dex files can be loaded by the
        // initialization code that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initialize(this);

        instance = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/poppins_med.ttf").setFontAttrId(R.attr.fontPath)
                .build());

        // Verbose logcat output, no on-screen log alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // The app id is set before initWithContext so the SDK starts with it.
        OneSignal.setAppId(oneSignalAppId);
        OneSignal.initWithContext(this);
        OneSignal.setNotificationOpenedHandler(MyApplication::onNotificationOpened);
        OneSignal.setNotificationWillShowInForegroundHandler(MyApplication::onNotificationWillShow);

        // A builder with no detect calls yields a VM policy that checks nothing, and it replaces
        // any VM policy set earlier in the process.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);

        util.CategoryStore store = new util.CategoryStore(getApplicationContext());
        try {
            // A failed load only prints the stack trace, and startup continues without the stored
            // categories.
            store.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The guard means any trim level pauses a playing player, while a stopped or idle player
        // is left alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
