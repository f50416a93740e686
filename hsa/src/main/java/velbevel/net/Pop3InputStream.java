/*
 * Reads a POP3 multi-line reply from the wrapped stream and reports end of stream at the line that
 * holds only a period. Flags carry state between single-byte reads. eof stays set once the
 * terminator is consumed. gotCR and gotLF record that the last bytes ended a line, so a period is
 * examined only at a line start. A line-start period that does not begin the terminator is left
 * out of the data. The bulk read and skip both go through read(), so they share that state.
 */
package velbevel.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Pop3InputStream extends FilterInputStream {

    private static final int CR  = 0x0d;  // carriage return
    private static final int LF  = 0x0a;  // line feed
    private static final int DOT = 0x2e;  // period

    /**
     * Once true, every read answers -1 without touching the wrapped stream.
     */
    private boolean eof;
    /**
     * gotCR means the last byte was CR; gotLF means a CR LF pair just ended a line, the only point
     * where the next byte may be the terminating period.
     */
    private boolean gotCR;
    private boolean gotLF;

    public Pop3InputStream(InputStream in) {
        super(in);
    }

    public int read() throws IOException {
        if (eof) return -1;

        int b = in.read();

        // CR, and an LF right after it, are passed through unchanged and only set the flags.
        if (b == CR) {
            // carriage return
            gotCR = true;
            return b;
        } else if (gotCR & b == LF) {
            // line feed
            gotLF = true;
            return b;
        } else if (gotLF) {
            // At a line start the period is consumed; if CR LF follows, the reply is over.
            // Example: after a line break, the bytes '.', CR, LF give -1 and set eof.
            if (b == DOT) {
                // character with value of period (.)
                b = in.read();
                if (b == CR) {
                    // carriage return received
                    b = in.read();
                    if (b == LF) {
                        // end of stream found
                        eof = true;
                        return -1;
                    }
                }
            }

            // Any other byte at a line start clears both flags, so a period later on the same line
            // is returned as data.
            gotCR = false;
            gotLF = false;
        }
        return b;
    }

    /**
     * Stores bytes one at a time through read(), so the terminator is noticed. It returns -1 only
     * when not even the first byte was available; otherwise it returns the count stored.
     */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length <= 0) {
            return 0;
        }

        int c = read();
        if (c == -1) {
            return -1;
        }
        buffer[offset] = (byte) c;

        int i = 1;  
        // An IOException after the first byte is swallowed, and the bytes already stored are
        // reported.
        try {
            for (; i < length; i++) {
                c = read();
                if (c == -1) return i;
                if (buffer != null) {
                    buffer[offset + i] = (byte) c;
                }
            }
        } catch (IOException e) { }
        return i;
    }

    // skips through read(), so the end marker still ends the stream
    public long skip(long n) throws IOException {
        // The result is below n when the reply ends first.
        long i = 0;
        while (i < n && read() != -1) i++;
        return i;
    }
}
