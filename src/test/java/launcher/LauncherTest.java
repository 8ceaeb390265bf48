/*
 * Tests the launcher end to end against a local HTTP server that serves a version string and a
 * client jar under /cache/, with user.home pointed at a scratch directory. Each test sets what the
 * server returns and may seed the cache files. It then starts a Launcher and polls the splash
 * screen's progress bar or the open dialogs until the expected state appears. Before each test the
 * cache is emptied and the request counter reset, and afterwards any splash screen is disposed.
 */
package launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.JProgressBar;

import net.CheckUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import screen.SplashScreen;
import utils.Constants;

import com.sun.net.httpserver.HttpServer;

public class LauncherTest {

	/** What the test server serves; null answers 404. */
	private static volatile String version;
	private static volatile byte[] client;
	/**
	 * Counts only jar requests, so a test can prove that no download happened.
	 */
	private static final AtomicInteger clientRequests = new AtomicInteger();
	private static HttpServer server;
	private static final int PORT;

	static {
		// Constants reads both properties when it loads, which is below.
		System.setProperty("user.home", new File("target/home").getAbsolutePath());
		// Port 0 lets the system pick a free port, and the test that stops the server later
		// restarts it on this same port.
		PORT = serve(0);
		System.setProperty("launcher.server", "http://127.0.0.1:" + PORT);
		Constants.debug = true;
	}

	private static int serve(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/cache/", exchange -> {
			// Only the exact jar path gets the client bytes, and every other path under /cache/
			// answers the version string.
			boolean jar = exchange.getRequestURI().getPath().equals("/cache/Client.jar");
			if (jar) {
				clientRequests.incrementAndGet();
			}
			byte[] body = jar ? client : version.getBytes();
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				// Sending the real length gives the download a content length from which to
				// compute its percentage.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	@Before
	public void emptyCache() {
		new File(Constants.CACHE_DIR).mkdirs();
		// Deleting both files makes each test start as a first install unless it seeds them
		// itself.
		Constants.CLIENT_FILE.delete();
		Constants.CLIENT_VERSION_FILE.delete();
		clientRequests.set(0);
	}

	@After
	public void closeSplashScreen() {
		if (Launcher.getInstance() != null) {
			Launcher.getInstance().getSplashScreen().dispose();
		}
	}

	/** The splash screen's progress bar, the first component it adds. */
	private static JProgressBar bar(SplashScreen splashScreen) {
		return (JProgressBar) splashScreen.getContentPane().getComponent(0);
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for at most 500 rounds, so a condition gets about ten seconds before
		// the test fails.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			Thread.sleep(20);
		}
	}

	private static void awaitLaunch() throws InterruptedException {
		JProgressBar bar = bar(Launcher.getInstance().getSplashScreen());
		// The launch message is the final state of the splash screen, and the bar must be full by
		// then.
		await(() -> "Launching Client...".equals(bar.getString()));
		assertEquals(100, bar.getValue());
	}

	/** Waits for the error dialog with this title and closes it. */
	private static void closeDialog(String title) throws InterruptedException {
		// A one-element array lets the lambda hand back the dialog it found.
		Dialog[] found = new Dialog[1];
		await(() -> {
			for (Window window : Window.getWindows()) {
				// Only showing dialogs count, so dialogs disposed by earlier tests are not matched
				// again.
				if (window.isShowing() && window instanceof Dialog
						&& title.equals(((Dialog) window).getTitle())) {
					found[0] = (Dialog) window;
				}
			}
			return found[0] != null;
		});
		found[0].dispose();
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void splashScreenOpensWithProgressBarInResourceFont() throws Exception {
		SplashScreen splashScreen = new SplashScreen();
		try {
			assertTrue(splashScreen.isShowing());
			assertTrue(splashScreen.isUndecorated());
			// Comparing rectangles at the origin checks a width of 385 and a height of 241 in one
			// assertion.
			assertEquals(new Rectangle(385, 241), new Rectangle(splashScreen.getSize()));
			JProgressBar bar = bar(splashScreen);
			assertEquals("Checking for updates...", bar.getString());
			InputStream in = getClass().getResourceAsStream("/fonts/coolvetica rg.ttf");
			Font font = Font.createFont(Font.TRUETYPE_FONT, in);
			in.close();
			assertEquals(font.getFontName(), bar.getFont().getFontName());
			assertEquals(16f, bar.getFont().getSize2D(), 0f);
		} finally {
			splashScreen.dispose();
		}
	}

	@Test
	public void firstInstallDownloadsClientAndRecordsVersion() throws Exception {
		version = "1.0";
		client = new byte[] { 1, 2, 3 };
		new Launcher();
		awaitLaunch();
		assertArrayEquals(client, Files.readAllBytes(Constants.CLIENT_FILE.toPath()));
		assertEquals("1.0", read(Constants.CLIENT_VERSION_FILE));
	}

	@Test
	public void updateReplacesClientAndRecordsNewVersion() throws Exception {
		CheckUpdate.writeClientVersion(0.5);
		Files.write(Constants.CLIENT_FILE.toPath(), new byte[] { 9 });
		version = "2.0";
		client = new byte[] { 4, 5, 6, 7 };
		new Launcher();
		awaitLaunch();
		assertArrayEquals(client, Files.readAllBytes(Constants.CLIENT_FILE.toPath()));
		assertEquals("2.0", read(Constants.CLIENT_VERSION_FILE));
	}

	@Test
	public void upToDateLaunchesWithoutDownload() throws Exception {
		CheckUpdate.writeClientVersion(1.0);
		version = "1.0";
		client = new byte[] { 1 };
		new Launcher();
		awaitLaunch();
		// Equal versions must launch without fetching the jar at all.
		assertEquals(0, clientRequests.get());
	}

	@Test
	public void unreachableServerShowsErrorAndStartsInstalledClient() throws Exception {
		// With the server stopped, both the version fetch and the download fail to connect.
		server.stop(0);
		try {
			FutureTask<Double> newest = new FutureTask<>(CheckUpdate::getNewestClientVersion);
			new Thread(newest).start();
			closeDialog("Could not retrieve the latest client version!");
			// The fetch blocks on its error dialog, and once the dialog is closed it returns 0.0.
			assertEquals(0.0, newest.get(), 0.0);
			// An installed client still starts.
			CheckUpdate.writeClientVersion(1.0);
			Files.write(Constants.CLIENT_FILE.toPath(), new byte[] { 9 });
			new Launcher();
			closeDialog("Could not retrieve the latest client version!");
			awaitLaunch();
			// The seeded jar stays unchanged because no download took place.
			assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(Constants.CLIENT_FILE.toPath()));
		} finally {
			// Restarts on the same port because the server property was read when Constants
			// loaded.
			serve(PORT);
		}
	}

	@Test
	public void missingClientShowsErrorAndKeepsVersion() throws Exception {
		CheckUpdate.writeClientVersion(0.5);
		version = "2.0";
		// A null client makes the jar request answer 404, so the download fails.
		client = null;
		new Launcher();
		closeDialog("Could not download the client!");
		// The version stays at 0.5 because the failed download never recorded the new one.
		assertEquals("0.5", read(Constants.CLIENT_VERSION_FILE));
	}

	@Test
	public void unreadableVersionFileShowsErrorThenDownloads() throws Exception {
		// A version file holding text that is not a number leads to an error dialog, after which
		// the launcher still downloads the client exactly once.
		Files.write(Constants.CLIENT_VERSION_FILE.toPath(), "none".getBytes());
		version = "1.0";
		client = new byte[] { 1 };
		new Launcher();
		closeDialog("Could not retrieve the current client version!");
		awaitLaunch();
		assertEquals(1, clientRequests.get());
	}

}
