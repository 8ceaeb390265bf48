package utils;

import java.awt.Component;
import java.awt.Font;
import java.io.InputStream;

import javax.swing.JOptionPane;

public class Utils {

	/**
	 * Sets a TrueType font from the /fonts resources on a component.
	 * 
	 * @param component
	 *            the component.
	 * @param fontName
	 *            the font's file name in /fonts.
	 * @param size
	 *            the font size.
	 */
	public static void setFont(Component component, String fontName, float size) {
		try (InputStream in = Utils.class.getResourceAsStream("/fonts/" + fontName)) {
			component.setFont(Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(size));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(),
					"Could not load the font " + fontName + "!",
					JOptionPane.ERROR_MESSAGE);
			System.err.println("Could not load the font " + fontName + "!");
			e.printStackTrace();
		}
	}

}
