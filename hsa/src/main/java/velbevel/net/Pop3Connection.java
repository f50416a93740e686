/*
 * Speaks the client side of POP3 over one socket. open reads the greeting and keeps any APOP
 * timestamp, authenticate logs in by APOP or USER/PASS, and the command methods send a command and
 * read its "+OK" or "-ERR" status line. Replies are kept in fields that the getters return after
 * the matching call succeeds. Multi-line replies end in a line holding a lone dot. list and uidl
 * read them in full, while retrieve and the top without a stream leave the lines for readLine,
 * readTo or getInputStream to read before the next command.
 */
package velbevel.net;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;
import java.util.Vector;

public class Pop3Connection {

    private Socket socket;
    private DataInputStream in;
    private PrintWriter out;

    public static final int DEFAULT_PORT = 110;

    private int state;
    private static final int NONE          = 0;
    private static final int AUTHORIZATION = 1;
    private static final int TRANSACTION   = 2;
    private static final int UPDATE        = 3;

    private boolean connected;
    private String response;
    /**
     * The timestamp from the greeting, angle brackets included, or null when the greeting had
     * none; apop sends nothing without it.
     */
    private String nonce;

    /**
     * Set before authenticate; AUTO tries APOP first and then USER/PASS.
     */
    private int authentication = AUTO;
    public static final int AUTO = 0;
    public static final int USER = 1;
    public static final int APOP = 2;

    /**
     * Stays -1 until status() succeeds; status resets both before asking, so a failed STAT leaves
     * -1.
     */
    private int totalMessages = -1;
    private int totalOctets = -1;

    private int octets;

    private Vector octetsVector;

    private String uid;

    private Vector uidVector;

    private boolean debug;

    private PrintWriter debugOut = new PrintWriter(System.out, true);

    private void sendCommand(String command) throws IOException {
        // Every command ends in CR LF, and the flush pushes it out of the PrintWriter's buffer
        // before the reply is awaited.
        out.print(command + "\r\n");
        out.flush();
        if (debug) {
            // keep the password out of the debug trace
            if (command.startsWith("PASS ")) {
                debugOut.println("C: PASS ****");
            } else {
                debugOut.println("C: " + command);
            }
        }
    }

    private String getLine() throws IOException {
        // Also keeps the line in response, which the loops of list and uidl test for the closing
        // dot.
        response = in.readLine();
        if (debug) debugOut.println("S: " + response);
        if (response == null) throw new IOException("connection closed by the server");
        return response;
    }

    private boolean getResponse() throws IOException {
        response = in.readLine();
        if (debug) debugOut.println("S: " + response);
        if (response == null) throw new IOException("connection closed by the server");
        // True only for a reply that begins "+OK"; callers that parse the reply read response
        // afterwards.
        return response.startsWith("+OK");
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public int getAuthentication() {
        return authentication;
    }

    public boolean open(String host, int port) throws UnknownHostException, IOException {
        socket = new Socket(host, port);
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new PrintWriter(new OutputStreamWriter(
            socket.getOutputStream()));
        connected = true;
        nonce = null;

        if (getResponse()) {
            // Takes the text from the first "<" through the first ">"; a greeting without "<"
            // leaves nonce null.
            int startIndex = response.indexOf("<");
            if (startIndex != -1) {
                nonce = response.substring(
                    startIndex, response.indexOf(">") + 1);
                if (debug) System.out.println("nonce: " + nonce);
            }
            return true;
        }
        return false;
    }

    public boolean open(String host) throws UnknownHostException,
            IOException {
        return open(host, DEFAULT_PORT);
    }

    public boolean authenticate(String username, String password)
            throws IOException {
        switch (authentication) {
        case AUTO:
            // No break: in AUTO mode a failed APOP falls through to the USER case and tries
            // USER/PASS.
            if (apop(username, password)) return true;
        case USER:
            return userPass(username, password);
        case APOP:
            return apop(username, password);
        }
        return false;
    }

    private boolean userPass(String username, String password)
            throws IOException {
        sendCommand("USER " + username);
        if (getResponse()) {
            // PASS is sent only after the server accepts USER.
            sendCommand("PASS " + password);
            if (getResponse()) {
                state = TRANSACTION;
                return true;
            }
        }
        return false;
    }

    private boolean apop(String username, String password) throws IOException {
        if (nonce != null) {
            try {
                MessageDigest digest =
                    MessageDigest.getInstance("MD5");
                // The digest covers the nonce followed by the password, and a null password counts
                // as empty.
                digest.update(nonce.getBytes());
                if (password == null) {
                    password = "";
                }
                byte[] bytes = digest.digest(password.getBytes());
                sendCommand("APOP " + username + " " +
                    digestToString(bytes));
                if (getResponse()) return true;
            } catch (NoSuchAlgorithmException e) {
                debugOut.println("NoSuchAlgorithmException: " + e.getMessage());
            }
        }
        return false;
    }

    public boolean status() throws IOException {
        totalMessages = -1;
        totalOctets = -1;

        sendCommand("STAT");

        if (getResponse()) {
            // A reply "+OK 2 320" leaves "2 320" for parseStatus, giving 2 messages and 320
            // octets.
            int[] values = parseStatus(response.substring("+OK ".length()));

            totalMessages = values[0];
            totalOctets = values[1];
            return true;
        }
        return false;
    }

    /**
     * Reads "number size" and ignores anything after the size, so "3 1200 extra" gives {3, 1200};
     * on a non-number it prints to debugOut and leaves that slot and the rest at 0.
     */
    private int[] parseStatus(String parse) {
        int[] values = new int[2];
        try {
            int pos = parse.indexOf(' ');
            values[0] = Integer.parseInt(parse.substring(0, pos));

            parse = parse.substring(pos + 1);

            pos = parse.indexOf(' ');
            if (pos != -1) parse = parse.substring(0, pos);

            values[1] = Integer.parseInt(parse);
        } catch (NumberFormatException e) {
            debugOut.println("NumberFormatException: " + e.getMessage());
        }
        return values;
    }

    public int getTotalMessages() {
        return totalMessages;
    }

    public int getTotalOctets() {
        return totalOctets;
    }

    public boolean list() throws IOException {
        octetsVector = new Vector();

        sendCommand("LIST");

        if (getResponse()) {
            int[] values = new int[2];
            // startIndex is the message number expected next, and skipped numbers get -1 so that
            // index i holds message i+1: the lines "1 100" and "3 250" give [100, -1, 250].
            int startIndex = 1;
            do {
                String line = getLine();
                if (!line.equals(".")) {
                    values = parseStatus(line);
                    if (values[0] != startIndex) {
                        for (int i = startIndex; i < values[0]; i++) {
                            octetsVector.addElement(new Integer(-1));
                        }
                    }
                    octetsVector.addElement(new Integer(values[1]));
                    startIndex = values[0] + 1;
                }
            } while (!response.equals("."));
            return true;
        }
        return false;
    }

    public Vector getOctetsVector() {
        return octetsVector;
    }

    public boolean list(int msg) throws IOException {
        sendCommand("LIST " + msg);
        if (getResponse()) {
            // "+OK 2 200" gives 200 octets for message 2.
            int[] values = parseStatus(response.substring("+OK ".length()));
            octets = values[1];

            return true;
        }
        return false;
    }

    public int getOctets() {
        return octets;
    }

    /**
     * Copies the unstuffed lines of the pending multi-line reply until its closing dot; it must
     * follow a successful retrieve or top, or readLine blocks waiting for lines.
     */
    public void readTo(OutputStream out) throws IOException {
        PrintWriter writer = new PrintWriter(out, true);
        String line;
        while ((line = readLine()) != null) {
            writer.println(line);
        }    
    }

    /**
     * Reads only the status line; the message lines stay on the stream.
     */
    public boolean retrieve(int msg) throws IOException {
        sendCommand("RETR " + msg);
        return getResponse();
    }

    public Pop3InputStream getInputStream() throws IOException {
        return new Pop3InputStream(in);
    }
    
    public String readLine() throws IOException {
        String line = in.readLine();
        if (line == null) throw new IOException("connection closed by the server");
        // Removes the leading dot a sender adds to lines that begin with a dot, so "..x" becomes
        // ".x", and turns the lone "." that ends a reply into null.
        if (line.length() > 0 && line.charAt(0) == '.') {
            if (line.length() > 1) {
                // character stuffing
                line = line.substring(1);
            } else {
                line = null;
            }
        }
        return line;
    }

    public boolean delete(int msg) throws IOException {
        sendCommand("DELE " + msg);
        return getResponse();
    }

    public boolean noOp() throws IOException {
        sendCommand("NOOP");
        return getResponse();
    }

    public boolean reset() throws IOException {
        sendCommand("RSET");
        return getResponse();
    }

    public boolean quit() throws IOException {
        sendCommand("QUIT");
        // A "+OK" moves state to UPDATE; the socket stays open until close().
        if (getResponse()) {
            state = UPDATE;
            return true;
        }
        return false;
    }

    public boolean top(int msg, int n, OutputStream out) throws IOException {
        PrintWriter writer = new PrintWriter(out, true);

        sendCommand("TOP " + msg + " " + n);

        if (getResponse()) {
            String line;
            // Same loop as readTo, so the caller gets the headers and requested lines without the
            // closing dot.
            while ((line = readLine()) != null) {
                writer.println(line);
            }
            return true;
        }
        return false;
        
    }


    public boolean top(int msg, int n) throws IOException {
        // Reads only the status line; the lines stay on the stream for readLine or readTo.
        sendCommand("TOP " + msg + " " + n);
        return getResponse();
    }

    public boolean uidl() throws IOException {
        uidVector = new Vector();

        sendCommand("UIDL");

        if (getResponse()) {
            // Gaps are filled as in list, with "" in place of -1: "1 a" and "4 b" give ["a", "",
            // "", "b"].
            int startIndex = 1;
            do {
                String line = getLine();
                if (!line.equals(".")) {
                    StringTokenizer tokenizer = new StringTokenizer(line);
                    int n = Integer.parseInt(tokenizer.nextToken());
                    if (n != startIndex) {
                        for (int i = startIndex; i < n; i++) {
                            uidVector.addElement("");
                        }
                    }
                    uidVector.addElement(tokenizer.nextToken());
                    startIndex = n + 1;
                }
            } while (!response.equals("."));
            return true;
        }
        return false;
    }

    public Vector getUidVector() {
        return uidVector;
    }
        
    public boolean uidl(int msg) throws IOException {
        sendCommand("UIDL " + msg);
        if (getResponse()) {
            uid = response.substring("+OK ".length());
            // "+OK 2 abc" becomes "2 abc", then "abc" after the first space.
            uid = uid.substring(uid.indexOf(' ') + 1);
            return true;
        }
        return false;
    }

    public String getUid() {
        return uid;
    }

    private static String digestToString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        // MD5 gives 16 bytes. The mask makes each byte unsigned, and values below 0x10 get a
        // leading 0, so the byte 10 becomes "0a", giving 32 hex digits in all.
        for (int i = 0; i < 16; i++) {
            if ((bytes[i] & 0xff)  < 0x10) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(bytes[i] & 0xff));
        }
        return buffer.toString();
    }

    public void close() throws IOException {
        // Closes the writer, then the reader, then the socket.
        out.close();
        in.close();
        socket.close();
        connected = false;
    }

    public void setDebug(boolean flag) {
        debug = flag;
    }

    public void setDebugOut(OutputStream out) {
        // Autoflush, so each trace line appears as it is written.
        debugOut = new PrintWriter(out, true);
    }
}
