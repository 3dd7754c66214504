package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;


import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import listener.GifListener;
import listener.RateSubmitListener;
import listener.WallpaperListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import util.PrefsHelper;

/**
 * Starts the backend stand-in once per test class on a free 127.0.0.1 port, points the app's
 * server setting at it and sets up what the host provides (Picasso's provider).
 */
public abstract class Backend {
    /**
     * Set once with the server and ends in a slash, so paths such as images/w3.png can be appended
     * directly.
     */
    protected static String baseUrl;
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The null check starts the server only once for every test class; nothing here stops it,
        // so it runs until the JVM ends.
        if (server == null) {
            // Port 0 lets the system pick a free port, and the port actually bound is then read
            // back into baseUrl.
            server = backend.BackendServer.start(0);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
    }

    @Before
    public void pointAppAtServer() {
        // Registering the provider lets Picasso get its context in this test's fresh Application.
        Robolectric.setupContentProvider(PicassoProvider.class);
        new PrefsHelper(RuntimeEnvironment.getApplication()).setServerUrl(baseUrl);
    }

    /** Runs the main looper (and Picasso's dispatcher) until done holds, at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // Each pass runs 50 ms of main-looper time, which lets delayed posts fire. It then sleeps
        // 20 ms of real time so that background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Serves body, chunked, at every path of a new 127.0.0.1 server and returns the URL of path
     * "/" + name. While broken holds, each answer breaks off halfway, as a dropped connection does.
     */
    public static String served(String name, byte[] body, AtomicBoolean broken) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // Length 0 makes the response chunked, so the client cannot tell from a length header
            // that the body will be cut short.
            ex.sendResponseHeaders(200, 0);
            OutputStream out = ex.getResponseBody();
            if (broken.get()) {
                // For a 1000-byte body, 500 bytes go out before the handler throws, leaving the
                // chunked body unterminated.
                out.write(body, 0, body.length / 2);
                out.flush();
                throw new IOException("connection dropped");
            }
            out.write(body);
            out.close();
        });
        s.start();
        // Every call starts its own server, which is never stopped here; name only sets the
        // returned path, since all paths get the same body.
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/" + name;
    }

    /** Runs a task to its end, onPostExecute included. */
    public static void run(AsyncTask<String, ?, ?> task, String url) throws Exception {
        // get waits up to 10 s for doInBackground. onPostExecute is posted to the main looper, so
        // the idle is needed to run it.
        task.execute(url).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records what the wallpaper, GIF and rating-submit listeners receive. */
    public static class Result implements GifListener, WallpaperListener, RateSubmitListener {
        public String success;
        public ArrayList<?> items;

        public void onStart() { }
        public void onGifsLoaded(String s, ArrayList list) { success = s; items = list; }
        public void onWallpapersLoaded(String s, ArrayList list) { success = s; items = list; }
        public void onRateSubmitted(String s, String m, float v) { success = s; }
    }
}
