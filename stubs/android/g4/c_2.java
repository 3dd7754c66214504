// Stand-in for the AdMob SDK's banner listener, under the obfuscated name the app imports (no ad
// network here): every callback does nothing unless overridden.
package g4;

public abstract class c_2 {

    public void d() {
    }

    public void e(l_2 error) {
    }

    public void f() {
    }

    public void h() {
    }

    public void o() {
    }

    public void M() {
    }
}
