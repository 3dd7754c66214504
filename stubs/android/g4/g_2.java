// Stand-in for the AdMob SDK's banner size, under the obfuscated name the app imports (no ad
// network here).
package g4;

public class g_2 {

    public static final g_2 i = new g_2();
}
