/*
 * Streams the client jar from the server into the cache file on its own thread and moves the
 * splash screen's progress bar after each buffer. It then records the server's newest version and
 * starts the client, and any failure shows an error dialog instead.
 */
package net;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JOptionPane;

import launcher.Launcher;

import utils.Constants;

public class Download extends Thread {

	/**
	 * Downloads the client into the cache directory, showing the progress on
	 * the splash screen, records the newest version and opens the client.
	 */
	@Override
	public void run() {
		try {
			URL url = new URL(Constants.CLIENT_FILE_URL);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			long length = connection.getContentLengthLong();
			// The input stream opens first, so an HTTP error such as 404 throws before the output
			// file is created, and an installed client stays untouched.
			try (InputStream in = connection.getInputStream();
					FileOutputStream out = new FileOutputStream(Constants.CLIENT_FILE)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					// This is the percent of the advertised content length: 4096 of 8192 bytes
					// gives 50.
					int percent = (int) (done * 100 / length);
					Launcher.getInstance().getSplashScreen()
							.setProgress(percent, "Downloading Client... " + percent + "%");
				}
			}
			// The version is written only after the whole copy succeeds, so a failed download
			// keeps the old version recorded.
			CheckUpdate.writeClientVersion(CheckUpdate.getNewestClientVersion());
			Launcher.openClient();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(),
					"Could not download the client!",
					JOptionPane.ERROR_MESSAGE);
			System.err.println("Could not download the client!");
			e.printStackTrace();
		}
	}

}
