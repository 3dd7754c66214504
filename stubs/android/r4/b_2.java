// Stand-in for the AdMob SDK's interstitial load callback, under the obfuscated name the app
// imports (no ad network here): every callback does nothing unless overridden.
package r4;

import g4.l_2;

public abstract class b_2 {

    public void a(l_2 error) {
    }

    public void b(Object ad) {
    }
}
