// Stand-in for the AdMob SDK's banner view base, under the obfuscated name the app imports (no ad
// network here): every load fails, reported to the listener on the main thread.
package g4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class j_2 extends FrameLayout {

    private c_2 listener;

    public j_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.e(new l_2(3, "No ad network in this build"));
            }
        });
    }
}
