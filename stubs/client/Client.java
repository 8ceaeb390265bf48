// Stand-in for the game client that the launcher downloads and starts:
// it only opens one small window.

import javax.swing.JFrame;

public class Client {

	/**
	 * Opens the stand-in client's window.
	 * 
	 * @param args
	 *            unused.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("Client (stand-in)");
		frame.setSize(320, 200);
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

}
