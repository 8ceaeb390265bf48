/*
 * An empty Swing frame subclass adding no fields or behavior.
 */
package exception;

import javax.swing.JFrame;

@SuppressWarnings("serial")
public class ExceptionWindow extends JFrame {

}
