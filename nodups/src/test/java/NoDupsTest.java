/*
 * Runs NoDups.main with System.in replaced by an in-memory copy of the input and System.out
 * captured in a buffer. Both are restored in a finally block, even if main throws. The tests check
 * the messages for bad entries and the lists printed before and after duplicates are removed.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class NoDupsTest {

	/** Runs NoDups on input piped in whole and answers what it printed. */
	static String run(String input) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The whole input is available at once, and end of input follows the last line.
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(buffer, true));
		try {
			NoDups.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void asksAgainForBadEntriesAndPrintsTheListWithoutRepeats() {
		// "5" is below the range and "abc" is not a number; then twenty values cycle 10, 20, 30,
		// 40.
		StringBuilder input = new StringBuilder("5\nabc\n");
		for (int i = 0; i < 20; i++)
			input.append(10 + (i % 4) * 10).append('\n');
		String text = run(input.toString());
		assertTrue(text.contains("Between 10 and 100 please."));
		assertTrue(text.contains("That is not an integer"));
		// All twenty entries are printed in order, and removing duplicates keeps the first
		// occurrence of each, leaving 10, 20, 30, 40.
		assertTrue(text.contains("Numbers entered:\n\n10, 20, 30, 40, 10, 20, 30, 40, 10, 20, 30, 40, 10, 20, 30, 40, 10, 20, 30, 40, \n"));
		assertTrue(text.contains("Now removing dups...\n\n10, 20, 30, 40, \n"));
	}

	/**
	 * The timeout fails the test if main keeps waiting for numbers after the input has ended.
	 */
	@Test(timeout = 10000)
	public void inputThatEndsEarlyShowsTheNumbersReadSoFar() {
		// Only three numbers arrive before input ends, yet both lists must still be printed.
		String text = run("10\n20\n10\n");
		assertTrue(text.contains("Numbers entered:\n\n10, 20, 10, \n"));
		assertTrue(text.contains("Now removing dups...\n\n10, 20, \n"));
	}
}
