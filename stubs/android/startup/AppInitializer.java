// Stand-in for the animated-image pipeline's start-up call (the real one needs native code the JVM
// host lacks): nothing to set up here.
package startup;

import android.content.Context;

public class AppInitializer {

    public static void initialize(Context context) {
    }
}
