// Stand-in for the animated-image pipeline's controller builder (the real one needs native code
// the JVM host lacks).
package pipeline;

import android.net.Uri;

import controllers.ImageController;

public class ControllerBuilder {

    private Uri uri;
    private boolean autoPlay;

    public ControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public ControllerBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public ImageController build() {
        return new ImageController(uri, autoPlay);
    }
}
