package utils;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

public class Constants {

	
	/** The update server's base URL, set with the launcher.server system property */
	public static final String SERVER = System.getProperty("launcher.server",
			"https://launcher-host.example");
	
	/** The client version URL */
	public static final String CLIENT_VERSION_URL = SERVER + "/cache/clientVersion.txt";
	
	/** The client URL */
	public static final String CLIENT_FILE_URL = SERVER + "/cache/Client.jar";
	
	/** The launcher cache directory */
	public static final String CACHE_DIR = System.getProperty("user.home")
			+ File.separator + ".sakra-data" + File.separator;
	
	/** The clientVersion.dat file */
	public static final File CLIENT_VERSION_FILE = new File(CACHE_DIR
			+ "clientVersion.dat");
	
	/** The client file */
	public static final File CLIENT_FILE = new File(CACHE_DIR + "Client.jar");
	
	/** The main window title */
	public static final String TITLE = "Sakra Launcher";
	
	/** The splash screen width. */
	public static final int FRAME_WIDTH = 385;
	
	/** The splash screen height. */
	public static final int FRAME_HEIGHT = 241;

	/** The splash screen dimensions. */
	public static final Dimension FRAME_SIZE = new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	
	/** Determines if the launcher is running in debug mode */
	public static boolean debug = false;
	
	/** The minimum display time, after an approximately elapsed time, the client will launch */
	public static final int MINIMUN_DISPLAY_TIME = 3000;
	
	/** The splash screen background */
	public static final String SPLASH_SCREEN_BACKGROUND = "/images/background.png";
	
	/** The progress bar's selection background color */
	public static final Color PBAR_TEXT_BACKGROUND_COLOR = Color.WHITE;
	
	/** The progress bar's selection foreground color */
	public static final Color PBAR_TEXT_FOREGROUND_COLOR = Color.BLACK;
	
	/** The progress bar's background color */
	public static final Color PBAR_BACKGROUND_COLOR = new Color(201, 153, 82);
	
	/** The progress bar's foreground color */
	public static final Color PBAR_FOREGROUND_COLOR = new Color(222, 188, 7);
	
	/** The progress bar's dimensions */
	public static final int PBAR_WIDTH = 262, PBAR_HEIGHT = 23;
	
}
