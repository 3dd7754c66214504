// Stand-in for the AdMob SDK's ad request, under the obfuscated name the app imports (no ad
// network here): carries nothing.
package g4;

public class f_2 {

    // Stand-in for the ad request builder.
    public static class a_2 {

        public f_2 c() {
            return new f_2();
        }
    }
}
