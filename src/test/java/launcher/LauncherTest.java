package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Rectangle;
import java.io.InputStream;

import javax.swing.JProgressBar;

import org.junit.Test;

import screen.SplashScreen;

public class LauncherTest {

	/** The splash screen's progress bar, the first component it adds. */
	private static JProgressBar bar(SplashScreen splashScreen) {
		return (JProgressBar) splashScreen.getContentPane().getComponent(0);
	}

	@Test
	public void splashScreenOpensWithProgressBarInResourceFont() throws Exception {
		SplashScreen splashScreen = new SplashScreen();
		try {
			assertTrue(splashScreen.isShowing());
			assertTrue(splashScreen.isUndecorated());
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

}
