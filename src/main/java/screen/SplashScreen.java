/*
 * Builds and immediately shows an undecorated, fully transparent splash window holding a styled
 * progress bar over a background image; setProgress then updates the bar's value and caption.
 */
package screen;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicProgressBarUI;

import utils.Constants;
import utils.Utils;

@SuppressWarnings("serial")
public class SplashScreen extends JFrame {

	private JProgressBar progressBar;

	public SplashScreen() {
		initializeFrame();
	}

	private void initializeFrame() {
		setTitle(Constants.TITLE);
		setSize(Constants.FRAME_WIDTH, Constants.FRAME_HEIGHT);
		setPreferredSize(Constants.FRAME_SIZE);
		setMaximumSize(Constants.FRAME_SIZE);
		setMinimumSize(Constants.FRAME_SIZE);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// Must precede setVisible, as Swing refuses decoration changes on a displayable frame, and
		// the zero-alpha colors below need an undecorated frame.
		setUndecorated(true);
		setIconImage(new ImageIcon(Utils.class.getResource("/images/logo.png"))
				.getImage());
		getContentPane().setBackground(new Color(1.0f, 1.0f, 1.0f, 0.0f));
		setBackground(new Color(1.0f, 1.0f, 1.0f, 0.0f));
		initializeProgressBar();
		initializeBackground();
		setVisible(true);
	}

	private void initializeBackground() {
		ImageIcon icon = new ImageIcon(
				SplashScreen.class
						.getResource(Constants.SPLASH_SCREEN_BACKGROUND));
		JLabel background = new JLabel(icon);
		background.setBounds(0, 0, Constants.FRAME_WIDTH, Constants.FRAME_HEIGHT);
		add(background);
	}
	
	private void initializeProgressBar() {
		progressBar = new JProgressBar();
		progressBar.setUI(new BasicProgressBarUI() {
			
		    // The caption uses the selection background over the unfilled part and the selection
		    // foreground over the filled part.
		    @Override
		    protected Color getSelectionBackground() {
		    	return Constants.PBAR_TEXT_BACKGROUND_COLOR;
		    }

		    @Override
		    protected Color getSelectionForeground() {
		    	return Constants.PBAR_TEXT_FOREGROUND_COLOR;
		    }
		});
		// For a 385 by 241 frame and a 262 by 23 bar, y is 218, touching the bottom edge, and x 61
		// roughly centers it since (385 - 262) / 2 is 61.5.
		progressBar.setBounds(61, Constants.FRAME_HEIGHT - Constants.PBAR_HEIGHT, Constants.PBAR_WIDTH, Constants.PBAR_HEIGHT);
		Utils.setFont(progressBar, "coolvetica rg.ttf", 16f);
		progressBar.setBackground(Constants.PBAR_BACKGROUND_COLOR);
		progressBar.setForeground(Constants.PBAR_FOREGROUND_COLOR);
		progressBar.setBorderPainted(false);
		progressBar.setStringPainted(true);
		progressBar.setString("Checking for updates...");
		progressBar.setBorder(new EmptyBorder(0, 0, 0, 0));
		add(progressBar);
	}

	/**
	 * The default 0 to 100 model fills the bar at 100 and clamps other values.
	 */
	public void setProgress(int progress, String text) {
		progressBar.setValue(progress);
		progressBar.setString(text);
	}

}
