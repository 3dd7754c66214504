// Stand-in for the animated-image pipeline's controller factory (the real one needs native code
// the JVM host lacks).
package pipeline;

public class ControllerFactory {

    public static ControllerBuilder newBuilder() {
        return new ControllerBuilder();
    }
}
