/*
 * Runs console programs with System.in swapped for a line-at-a-time input and System.out swapped
 * for an in-memory buffer, then checks the captured text. It also tests Polynomial directly. run
 * restores both standard streams in a finally block, so a failing program does not leave the
 * redirection in place; Pop3ProgramsTest reuses it. The Polynomial cases pin down several rules:
 * coefficients indexed by power, the degree after sums and differences drop leading zero terms,
 * and toString's handling of signs and zero terms.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConsoleProgramsTest {

	/** Hands the input over one line per read, as a console does while a user types. */
	static class Typed extends InputStream {
		/**
		 * data holds the text's bytes in the platform charset; pos is the next byte to hand out.
		 */
		private final byte[] data;
		private int pos;

		Typed(String text) {
			data = text.getBytes();
		}

		public int read() {
			// Gives -1 once every byte has been handed out.
			return pos < data.length ? data[pos++] : -1;
		}

		public int read(byte[] b, int off, int len) {
			if (pos >= data.length)
				return -1;
			int n = 0;
			// Copies until len bytes, the end of data, or just past a newline. The n == 0 test
			// keeps the previous read's newline from ending this one at once and avoids reading
			// data[-1]. Example: "1\n2\n" comes back as "1\n", then "2\n".
			while (n < len && pos < data.length && (n == 0 || data[pos - 1] != '\n'))
				b[off + n++] = data[pos++];
			return n;
		}
	}


	/**
	 * Lets a lambda call a main method that declares checked exceptions.
	 */
	interface Program {
		void run() throws Exception;
	}

	static String run(String input, Program program) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(new Typed(input));
		System.setOut(new PrintStream(buffer, true));
		try {
			// The original streams come back in the finally block even if the program throws.
			program.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void testPolynomialPrintsDegreeTextSumDifferenceAndTriple() throws Exception {
		// poly1 = 2x + 1, poly2 = x^2 - 1; coefficients are typed highest degree first
		String out = run("1\n2\n1\n2\n1\n0\n-1\n", () -> testPolynomial.main(new String[0]));
		assertTrue(out.contains("the degree of poly1 is: 1"));
		assertTrue(out.contains("the representation of Poly1 is :2.0x + 1.0"));
		assertTrue(out.contains("the degree of poly2 is: 2"));
		assertTrue(out.contains("the representation of poly2 is :1.0x**2 + (-1.0)"));
		assertTrue(out.contains("poly1 + poly2 : \n1.0x**2 + 2.0x\n"));
		assertTrue(out.contains("poly1 - poly2 : \n(-1.0)x**2 + 2.0x + 2.0\n"));
		assertTrue(out.contains("3*poly2 : \n3.0x**2 + (-3.0)\n"));
	}

	@Test
	public void testjavaPrintsStoredName() throws Exception {
		// trim drops the line ending after the name.
		assertEquals("Ozgur", run("", () -> testjava.main(new String[0])).trim());
	}

	@Test
	public void sumAndDifferenceStripLeadingZerosAndKeepLongerLength() {
		// Coefficients are indexed by power: a is 2x + 1 and b is -2x + 3. Their sum is 4, of
		// degree 0 once the cancelled x term is dropped.
		Polynomial a = new Polynomial(1, new double[] {1, 2});
		Polynomial b = new Polynomial(1, new double[] {3, -2});
		assertEquals(0, a.addPo(b).getDegree());
		assertEquals("4.0", a.addPo(b).toString());
		assertEquals("0.0", a.subPo(a).toString());
		assertEquals(0, a.subPo(a).getDegree());
		// c is 5x^3; a - c keeps the longer length, giving -5x^3 + 2x + 1.
		Polynomial c = new Polynomial(3, new double[] {0, 0, 0, 5});
		assertEquals(3, a.addPo(c).getDegree());
		assertEquals("(-5.0)x**3 + 2.0x + 1.0", a.subPo(c).toString());
	}

	@Test
	public void toStringSignsSkippedTermsAndDegreeZero() {
		assertEquals("3.0x**2 + (-2.0)x + 1.0", new Polynomial(2, new double[] {1, -2, 3}).toString());
		// Zero terms are left out. A negative coefficient is parenthesised in a longer polynomial,
		// but a degree-zero one prints its constant plain.
		assertEquals("1.0x**3 + 1.0", new Polynomial(3, new double[] {1, 0, 0, 1}).toString());
		assertEquals("-7.0", new Polynomial(0, new double[] {-7}).toString());
		assertEquals("0.0", new Polynomial().toString());
	}

	@Test
	public void wrongLengthCoefficientsStayZero() {
		// Two coefficients do not fit degree 2, so the degree stays 2 and every coefficient stays
		// zero.
		Polynomial p = new Polynomial(2, new double[] {1, 2});
		assertEquals(2, p.getDegree());
		assertEquals("0.0", p.toString());
		assertEquals("0.0", p.addPo(new Polynomial()).toString());
	}
}
