/*
 * Base for Robolectric tests that build MainActivity through its full lifecycle, call the static
 * JSBridge methods as the game would, and read what reached the game from the "ConchJNI" log.
 * Before each test, the static GameDef lists and refresh counts are reset. serve() starts a local
 * HTTP server on a free port and points GameDef.REPORT_URL at it; after each test the server is
 * stopped and REPORT_URL set back to port 8088. Call settle() after anything that posts to the
 * main looper or to another thread, and before asserting on its effects.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does and plays the game's part; serves files and takes reports on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * Set by start() and kept so a test can drive later lifecycle steps, such as pause and resume.
     */
    protected ActivityController<MainActivity> controller;
    /**
     * Null until start() has run.
     */
    protected MainActivity activity;
    /**
     * Stays null unless serve() ran, which is why stopServer checks it.
     */
    protected HttpServer server;
    /**
     * Synchronized because the server's handler threads add entries while the test thread reads
     * them. Each entry is the request URI with its query, e.g. "/report/active?gameId=6566&...".
     */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void resetGameState() {
        // GameDef fields are static, so without this reset they could keep values left by a test
        // that ran earlier.
        GameDef.videoConfigList = new ArrayList<>();
        GameDef.GameData = new ArrayList<>();
        GameDef.REFRESH_EXPRESS_TIMES = 3;
        GameDef.REFRESH_INTER_TIMES = 3;
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
        // Puts back the address that serve() overwrote, so later tests that don't serve report to
        // port 8088 again.
        GameDef.REPORT_URL = "http://127.0.0.1:8088/report";
    }

    protected void start() {
        // setup() runs create, start, post-create, resume and visible, as Android would on launch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets work posted during start-up finish before any test asserts.
        settle();
    }

    /** Lets the main looper run, its clock moving on a little, and waits for other threads. */
    protected static void settle() {
        // Ten rounds: each moves the looper clock on 100 ms (one simulated second in all) and
        // sleeps 40 ms of real time, so background threads such as downloads can post back between
        // rounds.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /** The scripts that the app ran in the game, in order. */
    protected static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) {
            // Each message is taken as "RunJS: " plus the script, so "RunJS: onPause()" gives
            // "onPause()".
            scripts.add(item.msg.substring("RunJS: ".length()));
        }
        return scripts;
    }

    /**
     * Counts messages under the tag that contain the text anywhere, so a message counts once even
     * if the text occurs in it twice.
     */
    protected static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) count++;
        }
        return count;
    }

    /**
     * Serves /photo.png, /game.apk, /bad.png (text) and /broken.apk (cut short), answers 200 to
     * reports and 404 to anything else.
     */
    protected String serve() throws Exception {
        // The path is relative, so it resolves against the working directory the tests run from.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/head.png"));
        // Port 0 lets the system pick a free port; a backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" receives every path.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Every request is recorded before it is answered, including those that get a 404.
            requests.add(exchange.getRequestURI().toString());
            // game.apk is 50000 zero bytes and broken.apk 20000; any other path maps to null,
            // which becomes a 404.
            byte[] body = path.equals("/photo.png") ? png : path.equals("/game.apk") ? new byte[50000]
                    : path.equals("/broken.apk") ? new byte[20000] : path.equals("/bad.png") ? "text".getBytes()
                    : path.startsWith("/report") ? "ok".getBytes() : null;
            // For broken.apk the header promises 50000 bytes but only 20000 are written, so the
            // client sees the body end early. A length of -1 sends no body with the 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1
                    : path.equals("/broken.apk") ? 50000 : body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        // The real port is read back after start, since 0 was asked for.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // From here on, the app's reports reach this server and land in requests.
        GameDef.REPORT_URL = base + "/report";
        return base;
    }
}
