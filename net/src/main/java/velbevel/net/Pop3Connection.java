/*
 * Talks to a POP3 server over one socket. open reads the greeting and keeps an APOP nonce if the
 * greeting has one, and authenticate then sends APOP or USER/PASS. Every other command method
 * sends one line and reports whether the first reply line starts with "+OK". Parsed results are
 * left in fields that the getters return. Multi-line replies to LIST, UIDL and TOP with an output
 * stream are read up to a lone ".". RETR and TOP without a stream leave the reply body on the
 * socket for readLine, readTo or getInputStream. Every method that talks to the server needs open
 * to have been called first.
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
	
	/**
	 * Set by open and used by every command method; they are null until then.
	 */
	private Socket socket;
	private DataInputStream in;
	private PrintWriter out;

	public final static int DEFAULT_PORT = 110;
	private int state;
	private final static int NONE = 0;
	private final static int AUTHORIZATION = 1;
	private final static int TRANSACTION = 2;
	private final static int UPDATE = 3;
	
	private boolean connected;
	/**
	 * The last line read by getLine or getResponse; the STAT, LIST n and UIDL n parsers read it
	 * after getResponse succeeds.
	 */
	private String response;
	/**
	 * The angle-bracketed part of the greeting, brackets included, or null when the greeting has
	 * none; apop sends nothing while it is null.
	 */
	private String nonce;
	
	private int authentication = AUTO; 
	public final static int AUTO = 0;
	public final static int USER = 1;
	public final static int APOP = 2;
	
	/**
	 * Both stay -1 until a STAT succeeds, and each call to status resets them to -1 first.
	 */
	private int totalMessages = -1;
	private int totalOctets = -1;
	private int octets;
	/**
	 * Entry n-1 holds the size of message n, or -1 for a number missing from the LIST reply.
	 */
	private Vector octetsVector;
	private String uid;
	/**
	 * Entry n-1 holds the unique id of message n, or "" for a number missing from the UIDL reply.
	 */
	private Vector uidVector;
	
	private boolean debug;
	private PrintWriter debugOut = new PrintWriter(System.out, true);
	
	
	/*
	 * Send command to server.
	 */
	private void sendCommand(String command) throws IOException {
		
		// POP3 lines end in CR LF whatever the platform separator is, and the writer does not
		// flush by itself, so the flush sends the command at once.
		out.print(command + "\r\n");
		out.flush();
		
		if (debug) {
			// keep the password out of the debug output
			if (command.startsWith("PASS ")) {
				debugOut.println("C: PASS ****");
			} else {
				debugOut.println("C: " + command);
			}
		}
		
	}
	
	/*
	 * Get response from server.
	 */
	private String getLine() throws IOException {
		
		// Used for the body lines of multi-line replies; unlike getResponse it returns the text
		// itself.
		response = in.readLine();
		
		if (debug) {
			debugOut.println("S: " + response);
		}
		
		if (response == null) {
			throw new IOException("connection closed by the server");
		}
		
		return response;
	}
	
	
	/*
	 * Read first response line from server.
	 * Return boolean value based on server's response: true if
	 * response starts with '+OK', false otherwise
	 */
	private boolean getResponse() throws IOException {
		
		response = in.readLine();
		
		if (debug) {
			debugOut.println("S: " + response);
		}
		
		if (response == null) {
			throw new IOException("connection closed by the server");
		}
		
		// A reply such as "-ERR no such message" gives false, and the text stays in response.
		return response.startsWith("+OK");
	}
	
	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}
	
	public int getAuthentication() {
		return authentication;
	}
	
	/*
	 * Open connection to host using a specified port.
	 */
	public boolean open(String host, int port) throws UnknownHostException, IOException {
		
		socket = new Socket(host, port);
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
		connected = true;
		nonce = null;
		
		if (getResponse()) {
			int startIndex = response.indexOf("<");
			
			if (startIndex != -1) {
				nonce = response.substring(startIndex, response.indexOf(">")+1);
				if (debug) {
					System.out.println("nonce: " + nonce);
				}
			
			}
			return true;
		}
		
		return false;
	}
	
	/*
	 * Open connection to host using default port (110)
	 */
	public boolean open(String host) throws UnknownHostException, IOException {
		return open(host, DEFAULT_PORT);
	}
	
	public boolean authenticate(String user, String password) throws IOException {
		switch (authentication) {
		
		// AUTO has no break, so a failed or skipped APOP falls through to USER and PASS.
		case AUTO:
			if (apop(user, password)) return true;
			//if APOP fails try USER/PASS
		case USER:
			return userPass(user, password);
		case APOP:			
			return apop(user, password);
		}
		
		return false;
	}
	
	
	private boolean userPass(String user, String password) throws IOException { 
		
		sendCommand("USER " + user);
		
		if (getResponse()) {
			sendCommand("PASS " + password);
			
			if (getResponse()) {
				state = TRANSACTION;
				return true;
			}
		}

		return false;
	}
	
	private boolean apop(String user, String password) throws IOException {
		
		if (nonce != null) {
		
			try {
				// The APOP digest is MD5 over the nonce followed by the password, sent as
				// lowercase hex; both strings are turned into bytes with the platform charset.
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(nonce.getBytes());
				
				// A null password is hashed as the empty string.
				if (password == null) {
					password = "";
				}
				
				byte digest[] = md.digest(password.getBytes());
				
				sendCommand("APOP " + user + " " + digestToString(digest));
				
				if (getResponse()) {
					return true;
				}
			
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
			// substring(4) drops "+OK ", so "+OK 2 320" is parsed from "2 320" into 2 messages and
			// 320 octets.
			int stats[] = parseStatus(response.substring(4));
			
			totalMessages = stats[0];
			totalOctets = stats[1];
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Takes the number before the first space and the number after it, up to any further space: "1
	 * 120" gives {1, 120}, and "3 200 extra" gives {3, 200}. A field that is not a number leaves
	 * its entry 0 and is reported on debugOut.
	 */
	private int[] parseStatus(String status) {
		int stats[] = new int[2];
		
		try {
			stats[0] = Integer.parseInt(status.substring(0, status.indexOf(' ')));
			status = status.substring(status.indexOf(' ') + 1);
			if (status.indexOf(' ') != -1) {
				status = status.substring(0, status.indexOf(' '));
			}
			stats[1] = Integer.parseInt(status);
			
		} catch (NumberFormatException e) {
			debugOut.println("NumberFormatException: " + e.getMessage());
		}
		
		return stats;
	}	
	
	public int getTotalMessages() {
		return totalMessages;
	}
	
	public int getTotalOctets() {
		return totalOctets;
	}
	
	public boolean list() throws IOException {
		
		// A new vector on each call, so a refused LIST leaves it empty rather than holding the
		// previous listing.
		octetsVector = new Vector();
		sendCommand("LIST");
		if (getResponse()) {
			int stats[] = new int[2];
			int i = 0;
			
			while (true) {
				String line = getLine();
				if (line.equals(".")) {
					break;
				}
				
				stats = parseStatus(line);
				
				// Fills any skipped numbers with -1: with lines "1 120" and "3 200", i is 1 when 3
				// arrives, so one -1 is added, giving [120, -1, 200].
				if (stats[0] != i+1) {
					for (int j = i; j+1 < stats[0]; j++) {
						octetsVector.addElement(new Integer(-1));
					}
				}
				octetsVector.addElement(new Integer(stats[1]));
				
				i = stats[0];
				
				if (response.equals(".")) {
					break;
				}
			}
			
			return true;
		}
		return false;
		
	}
	
	public Vector getOctetsVector() {
		return octetsVector;
	}
	
	public boolean list(int nth) throws IOException {
		sendCommand("LIST " + nth);
		if (getResponse()) {
			// "+OK 3 200" parses to message 3 with 200 octets.
			int[] stats = parseStatus(response.substring(4));
			
			octets = stats[1];
			return true;
		}
		
		return false;
	}
	
	public int getOctets() {
		return octets;
	}
	
	/**
	 * Copies the body left by retrieve or top(nth, n) to the stream one line at a time, with
	 * leading dots unstuffed by readLine, until the lone "." ends it.
	 */
	public void readTo(OutputStream out) throws IOException {
		
		String line;
		// The writer is not closed, so the caller's stream stays open; println uses the platform
		// line separator, not CR LF.
		PrintWriter message = new PrintWriter(out, true);
		
		while ((line = readLine()) != null) {
			message.println(line);
		}
	}
	
	public boolean retrieve(int nth) throws IOException {
		sendCommand("RETR " + nth);
		
		return getResponse();
	}
	
	public Pop3InputStream getInputStream() throws IOException {

		// The returned stream reads straight from the socket and ends at CR LF . CR LF, so after
		// it is drained the next reply can be read.
		return new Pop3InputStream(in);

	}
	
	public String readLine() throws IOException {
		// A lone "." ends the body and is returned as null; otherwise one leading dot is removed,
		// so "..dot" becomes ".dot".
		String line = in.readLine();
		
		if (line == null) {
			throw new IOException("connection closed by the server");
		}
		
		if (line.length() > 0 && line.charAt(0) == '.') {
			if (line.length() > 1) {
				line = line.substring(1);
			} else {
				line = null;
			}
		}
		
		return line;
	
	}
	
	public boolean delete(int nth) throws IOException {
		sendCommand("DELE " + nth);
		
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
		if (getResponse()) {
			state = UPDATE;
			return true;
		}
		return false;
	}
	
	public boolean top(int nth, int n, OutputStream out) throws IOException {

		PrintWriter message = new PrintWriter(out, true);
		String line;
		
		// Asks for the headers of message nth plus n lines of its body.
		sendCommand("TOP " + nth + " " + n);

		if (getResponse()) {
			while ((line = readLine()) != null) {
				message.println(line);
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * The reply body is left unread on the socket; it must be consumed with readLine, readTo or
	 * getInputStream before the next command is sent.
	 */
	public boolean top(int nth, int n) throws IOException {
		
		sendCommand("TOP " + nth + " " + n);
		
		return getResponse();
	}
	
	public boolean uidl() throws IOException {
		uidVector = new Vector();
		sendCommand("UIDL");
		
		if (getResponse()) {
			int i = 1;
			
			while (true) {
				String line = getLine();
				
				if (line.equals(".")) {
					break;
				}
				
				StringTokenizer toks = new StringTokenizer(line);
				
				// A line that does not start with a number throws NumberFormatException out of
				// uidl.
				int nth = Integer.parseInt(toks.nextToken());
				
				// With lines "1 abc" and "3 def", i is 2 when 3 arrives, so one "" is added,
				// giving [abc, "", def].
				if (nth != i) {
					for (int j = i; j < nth; j++) {
						uidVector.addElement("");
					}
				}
				
				uidVector.addElement(toks.nextToken());
				
				i = nth + 1;
				
				if (response.equals(".")) {
					return true;
				}
			}
			
			return true;
		}
		return false;
		
	}
	
	public Vector getUidVector() {
		return uidVector;
	}
	
	public boolean uidl(int nth) throws IOException {
		sendCommand("UIDL " + nth);
		
		if (getResponse()) {
			// "+OK 3 def" becomes "3 def" and then "def".
			uid = response.substring(4);
			uid = uid.substring(uid.indexOf(' ') + 1);
			return true;
		}
		
		return false;
	}
	
	public String getUid() {
		return uid;
	}
	
	/**
	 * Writes the first 16 bytes, the length of an MD5 digest, as two lowercase hex digits each,
	 * padding with a zero, so 0x0a becomes "0a".
	 */
	private static String digestToString(byte[] digest) {
		StringBuffer dig = new StringBuffer();
		
		for (int i=0; i < 16; i++) {
			if ((digest[i] & 0xff) < 16) {
				dig.append("0");
			}
			dig.append(Integer.toHexString(digest[i] & 0xff));
		}
			
		return dig.toString();
	}
	
	/**
	 * No QUIT is sent here; under POP3, deletions are applied only after quit succeeds, so quit
	 * must come first when messages were deleted.
	 */
	public void close() throws IOException {
		out.close();
		in.close();
		socket.close();
		connected = false;
	}
		
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	public void setDebugOut(OutputStream out) {
		// Only debug output from sendCommand, getLine, getResponse and the exception reports goes
		// here; the nonce message in open still goes to System.out.
		debugOut = new PrintWriter(out, true);
	}
	
}
