package net;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JOptionPane;

import launcher.Launcher;

import utils.Constants;

public class CheckUpdate extends Thread {

	/**
	 * Retrieves the latest client version from the server.
	 * 
	 * @return the version as a <code>double</code>.
	 */
	public static double getNewestClientVersion() {
		try {
			URL url = new URL(Constants.CLIENT_VERSION_URL);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			try (BufferedReader br = new BufferedReader(new InputStreamReader(
					connection.getInputStream()))) {
				double version = Double.parseDouble(br.readLine());
				System.out.println("Newest version is: " + version);
				return version;
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(),
					"Could not retrieve the latest client version!",
					JOptionPane.ERROR_MESSAGE);
			System.err.println("Could not retrieve the latest client version!");
			e.printStackTrace();
		}
		return 0.0;
	}

	/**
	 * Retrieves the current client version stored in the clientVersion.dat file.
	 * 
	 * @return the version as a <code>double</code>.
	 */
	public static double getCurrentClientVersion() {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(Constants.CLIENT_VERSION_FILE)))) {
			double version = Double.parseDouble(br.readLine());
			System.out.println("Current version is: " + version);
			return version;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(),
					"Could not retrieve the current client version!",
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return 0.1;
	}

	/**
	 * Writes the given client version into the clientVersion.dat file.
	 * 
	 * @param clientVersion
	 *            the client version.
	 */
	public static void writeClientVersion(double clientVersion) {
		try {
			File location = new File(Constants.CACHE_DIR);
			if (!location.exists()) {
				location.mkdir();
			}
			if (!Constants.CLIENT_VERSION_FILE.exists()) {
				Constants.CLIENT_VERSION_FILE.createNewFile();
			}
			try (FileOutputStream out = new FileOutputStream(
					Constants.CLIENT_VERSION_FILE)) {
				out.write(String.valueOf(clientVersion).getBytes());
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(),
					"Could not write into the client version file!",
					JOptionPane.ERROR_MESSAGE);
			System.err.println("Could not write into the client version file!");
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		Launcher.getInstance().getSplashScreen().setProgress(0, "Checking for updates...");
		try {
			// Checks if the cache directory exists.
			File cache = new File(Constants.CACHE_DIR);
			if (!cache.exists()) {
				cache.mkdir();
			}

			// Checks if clientVersion.dat exists
			if (!Constants.CLIENT_VERSION_FILE.exists()) {
				Constants.CLIENT_VERSION_FILE.createNewFile();
				// Client is not installed.
				new Download().start();
				return;
			}

			// Checks the newest version
			double newestClientVersion = getNewestClientVersion();
			double currentClientVersion = getCurrentClientVersion();
			if (currentClientVersion == newestClientVersion
					|| newestClientVersion == 0.0 && Constants.CLIENT_FILE.exists()) {
				// Up to date, or the server gave no version: start the installed client.
				Launcher.openClient();
			} else if (currentClientVersion != newestClientVersion) {
				new Download().start();
			}

		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(),
					"Something went wrong while checking for updates!",
					JOptionPane.ERROR_MESSAGE);
			System.err.println("Something went wrong while checking for updates!");
			e.printStackTrace();
		}
	}

}
