// Stand-in for the AdMob SDK's ad error, under the obfuscated name the app imports (no ad network
// here).
package g4;

public class a_2 {

    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
