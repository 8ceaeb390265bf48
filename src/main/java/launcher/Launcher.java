/*
 * Starts the launcher: the field initializer shows the splash screen, then the constructor
 * publishes the static instance and starts the update-check thread, which reads the splash through
 * getInstance and finally calls openClient to fill the bar, pause, start the client jar in a
 * separate java process and exit.
 */
package launcher;

import java.io.IOException;

import javax.swing.JOptionPane;

import net.CheckUpdate;

import screen.SplashScreen;

import utils.Constants;

public class Launcher {

	private static Launcher instance = null;

	public static Launcher getInstance() {
		return instance;
	}

	private SplashScreen splashScreen = new SplashScreen();

	public Launcher() {
		// The update thread reads the instance right away
		instance = this;
		new CheckUpdate().start();
	}

	/**
	 * In debug mode it returns right after filling the bar, so no client starts and the process
	 * keeps running.
	 */
	public static void openClient() {
		instance.getSplashScreen().setProgress(100, "Launching Client...");
		if (Constants.debug) {
			return;
		}
		// Allow user to read for a minimum amount of time
		try {
			Thread.sleep(Constants.MINIMUN_DISPLAY_TIME);
		} catch (InterruptedException e) {
			System.err
					.println("Something went wrong while displaying the splash screen!");
			JOptionPane
					.showMessageDialog(
							null,
							e.toString(),
							"Something went wrong while displaying the splash screen!",
							JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		// Launches the java client
		try {
			Runtime
					.getRuntime()
					.exec(new String[] {
							"java", "-Xms512m", "-Xmx1024m", "-jar",
							Constants.CLIENT_FILE.getAbsolutePath() });
		} catch (IOException e) {
			System.err.println("Something went wrong while launching the client!");
			JOptionPane.showMessageDialog(null, e.toString(),
					"Something went wrong while launching the client!",
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} finally {
			// Runs even when exec fails, so the launcher ends after any launch attempt.
			System.exit(0);
		}
	}

	public static void main(String[] args) {
		instance = new Launcher();
	}
	
	public SplashScreen getSplashScreen() {
		return splashScreen;
	}

}
