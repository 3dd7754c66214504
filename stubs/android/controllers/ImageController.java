// Stand-in for the animated-image pipeline's controller (the real one needs native code the JVM
// host lacks): holds the image uri and the autoplay flag.
package controllers;

import android.net.Uri;

public class ImageController {

    private final Uri uri;
    private final boolean autoPlay;

    public ImageController(Uri uri, boolean autoPlay) {
        this.uri = uri;
        this.autoPlay = autoPlay;
    }

    public Uri getUri() {
        return uri;
    }
}
