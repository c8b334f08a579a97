package db.khodiyarmaa.ringtone.aarti;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Sets the Robolectric host up as a device would be for the screens under test. */
final class Host {

	private Host() {
	}

	/**
	 * The native-ad zoom animations restart each other for as long as a screen lives, so frames
	 * are drawn only when a test moves the clock (see idle); AsyncTasks run on the caller.
	 */
	static void setUp() {
		ShadowChoreographer.setPaused(true);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs the main looper for a few frames, so messages held back by a layout pass get through. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Serves the native-ad stand-in in stubs/nativead at the AdURL address, counting requests. As
	 * python's http.server does for it, the answers carry no image type: on this JVM host an image
	 * type would make URL.getContent give an AWT image source instead of Android's stream.
	 */
	static HttpServer serveAd(AtomicInteger requests) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			Path file = Paths.get("stubs/nativead", exchange.getRequestURI().getPath());
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
