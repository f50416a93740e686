/*
 * Reads the body of a multi-line POP3 reply straight from the socket stream. It passes bytes
 * through unchanged, CR LF included, until it meets CR LF . CR LF, after which every read reports
 * end of stream. A dot at the start of a line that is followed by another byte is dropped, which
 * undoes dot-stuffing. gotCR, gotLF and eof carry the line position from one read call to the
 * next.
 */
package velbevel.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Pop3InputStream extends FilterInputStream {
	
	private static final int CR = '\r';
	private static final int LF = '\n';
	private static final int DOT = '.';
	private boolean eof;
	/**
	 * Together these mark that the last two bytes were CR LF, meaning the next byte starts a line.
	 */
	private boolean gotCR;
	private boolean gotLF;
	
	public Pop3InputStream(InputStream in) {
		super(in);
	}
	
	public int read() throws IOException {
		if (eof) {
			return -1;
		}
		
		int ch = in.read();
		
		if (ch == CR) {
			gotCR = true;
			return ch;
		} else if (gotCR & ch == LF) {
			gotLF = true;
			return ch;
		} else if (gotLF) {
			// At the start of a line, a dot followed by CR LF ends the stream; otherwise the byte
			// after the dot is returned in its place, so "..B" yields ".B".
			if (ch == DOT) {
				ch = in.read();
				if (ch == CR) {
					ch = in.read();
					if (ch == LF) {
						eof = true;
						return -1;
					}
				}
				
			}
			gotCR = false;
			gotLF = false;
		}
		
		return ch;
	}
	
	public int read(byte[] buf, int off, int len) throws IOException {
		 
		if (len <= 0) {
			return 0;
		}
		
		int c = read();
		
		if (c == -1) {
			return -1;
		}
		
		// The first byte is read outside the try, so a failure before anything is read propagates;
		// a later failure just ends this chunk with the bytes read so far.
		buf[off] = (byte) c;
		
		int i = 1;
		try {
			while (i < len) {
				c = read();
				if (c == -1) {
					break;
				}
				if (buf != null) {
					buf[off+i] = (byte) c;
				}
				i++;
			}
		} catch (IOException e) { }
		
		return i;
	}	

	// skips through read(), so the end marker still ends the stream
	public long skip(long n) throws IOException {
		// Each skipped byte is counted through read(), so skipping stops at the end marker just as
		// reading does.
		long i = 0;
		while (i < n && read() != -1) {
			i++;
		}
		return i;
	}

}
