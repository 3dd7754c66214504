// Stand-in for the AdMob SDK's banner view, under the obfuscated name the app imports (no ad
// network here).
package g4;

import android.content.Context;

public class h_2 extends j_2 {

    public h_2(Context context) {
        super(context);
    }
}
