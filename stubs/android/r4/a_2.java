// Stand-in for the AdMob SDK's interstitial ad, under the obfuscated name the app imports (no ad
// network here): every load fails, reported on the main thread, so no instance is ever handed out.
package r4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import g4.f_2;
import g4.k_2;
import g4.l_2;

public abstract class a_2 {

    private k_2 callback;

    public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.a(new l_2(3, "No ad network in this build")));
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
    }
}
