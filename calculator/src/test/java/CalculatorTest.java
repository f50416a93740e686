/*
 * Drives the Calculator applet by pressing its buttons and checks the display after each key
 * sequence, including division by zero and chained operations.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import org.junit.Test;

public class CalculatorTest {

	/**
	 * Depth-first search: with a label, it finds the first Button with that label; with null, it
	 * finds the first TextField, which serves as the display.
	 */
	static Component find(Container c, String label) {
		for (Component child : c.getComponents()) {
			if (child instanceof Button ? ((Button) child).getLabel().equals(label) : label == null && child instanceof TextField)
				return child;
			if (child instanceof Container && find((Container) child, label) != null)
				return find((Container) child, label);
		}
		return null;
	}

	@Test
	public void operationsAndDivideByZero() throws Exception {
		Calculator calc = (Calculator) AppletViewer.start(new String[] {"Calculator", "width=300", "height=300"})[0];
		// The expected results show left-to-right evaluation: 2 + 3 * 4 gives 20, and an operator
		// after = goes on from the result, so 42 + 8 gives 50.
		String[][] cases = {{"12 + 30 =", "42"}, {"9 - 4 =", "5"}, {"6 * 7 =", "42"}, {"8 / 2 =", "4"},
				{"8 / 0 =", "Can't divide by Zero. Hit Clear"}, {"10 - 3 - 2 =", "5"}, {"2 + 3 * 4 =", "20"},
				{"12 + 30 = + 8 =", "50"}};
		for (String[] c : cases) {
			// Each case starts from Clear, and a number is pressed digit by digit, so "12" is
			// pressed as "1" then "2".
			for (String key : ("Clear " + c[0]).split(" "))
				for (String k : key.matches("\\d+") ? key.split("") : new String[] {key}) {
					Button b = (Button) find(calc, k);
					// invokeAndWait runs each press on the event thread and waits, so the display
					// is settled before the next key or the assertion.
					EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, k)));
				}
			assertEquals(c[0], c[1], ((TextField) find(calc, null)).getText());
		}
	}
}
