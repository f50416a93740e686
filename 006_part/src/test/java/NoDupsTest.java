import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class NoDupsTest {

	/** Hands the input over one line per read, as a console does while a user types. */
	static class Typed extends InputStream {
		private final byte[] data;
		private int pos;

		Typed(String text) {
			data = text.getBytes();
		}

		public int read() {
			return pos < data.length ? data[pos++] : -1;
		}

		public int read(byte[] b, int off, int len) {
			if (pos >= data.length)
				return -1;
			int n = 0;
			while (n < len && pos < data.length && (n == 0 || data[pos - 1] != '\n'))
				b[off + n++] = data[pos++];
			return n;
		}
	}


	@Test
	public void asksAgainForBadEntriesAndPrintsTheListWithoutRepeats() {
		StringBuilder input = new StringBuilder("5\nabc\n");
		for (int i = 0; i < 20; i++)
			input.append(10 + (i % 4) * 10).append('\n');
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(new Typed(input.toString()));
		System.setOut(new PrintStream(buffer, true));
		try {
			NoDups.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String text = buffer.toString();
		assertTrue(text.contains("Between 10 and 100 please."));
		assertTrue(text.contains("That is not an integer"));
		assertTrue(text.contains("Numbers entered:\n\n10, 20, 30, 40, 10, 20, 30, 40, 10, 20, 30, 40, 10, 20, 30, 40, 10, 20, 30, 40, \n"));
		assertTrue(text.contains("Now removing dups...\n\n10, 20, 30, 40, \n"));
	}
}
