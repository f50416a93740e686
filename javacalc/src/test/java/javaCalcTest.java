/*
 * Drives the calculator applet, opened once through AppletViewer, by finding its AWT buttons by
 * label and dispatching action events to them on the event thread. After the presses it reads the
 * display text. Dialog checks look through every open window for a visible dialog with the given
 * title and hide it, so the next check starts without it. All tests share the one applet, and each
 * key sequence begins with the C key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class javaCalcTest {

	/**
	 * The single applet instance that every test presses keys on; open() sets it before any test
	 * runs.
	 */
	static javaCalc calc;

	@BeforeClass
	public static void open() throws Exception {
		calc = (javaCalc) AppletViewer.start(new String[] {"javaCalc", "width=300", "height=300"})[0];
	}

	/**
	 * Depth-first search for the first Button whose label equals the text exactly; a nested
	 * container that holds a match is searched a second time to return it, and null comes back
	 * when nothing matches.
	 */
	static Button find(Container c, String label) {
		for (Component child : c.getComponents()) {
			if (child instanceof Button && ((Button) child).getLabel().equals(label))
				return (Button) child;
			if (child instanceof Container && find((Container) child, label) != null)
				return find((Container) child, label);
		}
		return null;
	}

	/** Presses the keys in order, each character a key ('c' for the Credits button). */
	static String press(String keys) throws Exception {
		for (char k : keys.toCharArray()) {
			Button b = find(calc, k == 'c' ? "Credits" : String.valueOf(k));
			// invokeAndWait makes the applet's handler finish before the next key is pressed or
			// the display is read.
			EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
		}
		return calc.display.getText();
	}

	/** Whether a dialog with this title is showing; it is closed for the next check. */
	static boolean shown(String title) {
		// Only the first visible dialog with a matching title is hidden, so two matching dialogs
		// would need two checks.
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isVisible() && ((Dialog) w).getTitle().equals(title)) {
				w.setVisible(false);
				return true;
			}
		return false;
	}

	@Test
	public void computesWithItsFourOperators() throws Exception {
		assertEquals("12", press("C7+5="));
		assertEquals("5", press("C9-4="));
		assertEquals("42", press("C6*7="));
		assertEquals("4", press("C8/2="));
		assertTrue(!shown("WARNING: Integer Division"));
		// Both expected results have 20 digits, beyond the range of a long, so the calculator must
		// keep every digit exactly.
		assertEquals("99999999999999999999", press("C99999999999999999999-0="));
		assertEquals("12345678900000000000", press("C1234567890*10000000000="));
	}

	@Test
	public void warnsOfIntegerDivisionDivideByZeroAndOverflow() throws Exception {
		// 7 / 2 is expected to truncate to 3 and to raise the integer division warning.
		assertEquals("3", press("C7/2="));
		assertTrue(shown("WARNING: Integer Division"));
		assertEquals("0", press("C5/0="));
		assertTrue(shown("ERROR: Division by Zero"));
		// Twenty-one ones are typed, but the display keeps twenty, and the overflow error dialog
		// must appear.
		assertEquals("11111111111111111111", press("C111111111111111111111"));
		assertTrue(shown("ERROR: Overflow"));
	}

	@Test
	public void creditsButtonShowsTheCredits() throws Exception {
		press("c");
		assertTrue(shown("Credits"));
	}
}
