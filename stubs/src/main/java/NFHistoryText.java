/*
 * Stand-in for the NF widget set's history text, which can't be had: a text area that text is
 * appended to, a line at a time.
 */
import java.awt.TextArea;

public class NFHistoryText extends TextArea {

	public NFHistoryText(int rows, int columns) {
		super(rows, columns);
		setEditable(false);
	}

	public void appendText(String text) {
		super.appendText(text + "\n");
	}
}
