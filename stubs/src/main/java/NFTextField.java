/*
 * Stand-in for the NF widget set's text field, which can't be had: a TextField that can hide what
 * is typed, and that hands its text on in upper case unless told otherwise.
 */
import java.awt.TextField;

public class NFTextField extends TextField {

	private boolean upperCase = true;

	public NFTextField(int columns) {
		super(columns);
	}

	public void setPassword(boolean password) {
		setEchoChar(password ? '*' : (char) 0);
	}

	public void makeUpperCase(boolean upperCase) {
		this.upperCase = upperCase;
	}

	public String getText() {
		return upperCase ? super.getText().toUpperCase() : super.getText();
	}
}
