// Stand-in for the AdMob SDK's full-screen content callback, under the obfuscated name the app
// imports (no ad network here): every callback does nothing unless overridden.
package g4;

public abstract class k_2 {

    public void b() {
    }

    public void c(a_2 error) {
    }

    public void e() {
    }
}
