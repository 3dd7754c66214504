// Stand-in for the AdMob SDK's load error, under the obfuscated name the app imports (no ad
// network here).
package g4;

public class l_2 extends a_2 {

    public l_2(int code, String message) {
        super(code, message);
    }
}
