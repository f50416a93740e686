/*
 * Tests Pop3Connection against Peer, a thread that accepts one loopback connection, sends a
 * greeting and answers each command line from a script. Each test builds a peer, opens a
 * connection to it, and checks both the results the connection reports and the exact lines the
 * peer received. Multi-line replies are written in a single block with embedded CR LF, and a null
 * reply makes the peer close the socket.
 */
package velbevel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class Pop3ConnectionTest {

	/** A POP3 peer on loopback that answers each command from a script and keeps what it was sent. */
	static class Peer extends Thread {
		final ServerSocket server;
		final String greeting;
		/**
		 * A reply is looked up first by the whole command line and then by its first word, so
		 * "LIST 3" can answer differently from "LIST".
		 */
		final Map<String, String> replies = new HashMap<>();
		/**
		 * Synchronized because the peer thread adds lines while the test thread reads the list.
		 */
		final List<String> received = Collections.synchronizedList(new Vector<>());

		Peer(String greeting, String... script) throws Exception {
			// Port 0 picks a free port and a backlog of 1 is enough for a single client; the
			// socket listens on loopback only.
			server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			this.greeting = greeting;
			// The script alternates a command key with its reply text.
			for (int i = 0; i < script.length; i += 2)
				replies.put(script[i], script[i + 1]);
			// A daemon thread, so a peer still blocked in accept or readLine does not keep the JVM
			// running after the tests.
			setDaemon(true);
			start();
		}

		public void run() {
			try (Socket s = server.accept()) {
				OutputStream out = s.getOutputStream();
				out.write((greeting + "\r\n").getBytes());
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				for (String line; (line = in.readLine()) != null;) {
					received.add(line);
					// An unknown command gets "-ERR"; a key mapped to null returns null from
					// getOrDefault, which ends the loop and closes the socket.
					String reply = replies.getOrDefault(line, replies.getOrDefault(line.split(" ")[0], "-ERR"));
					if (reply == null)
						break;
					out.write((reply + "\r\n").getBytes());
				}
			} catch (Exception e) {
			}
		}

		Pop3Connection open() throws Exception {
			Pop3Connection c = new Pop3Connection();
			assertTrue(c.open(InetAddress.getLoopbackAddress().getHostAddress(), server.getLocalPort()));
			return c;
		}
	}

	@Test
	public void apopIsSentWhenTheGreetingCarriesANonce() throws Exception {
		// the example of RFC 1939
		Peer peer = new Peer("+OK POP3 server ready <1896.697170952@dbc.mtview.ca.us>", "APOP", "+OK");
		assertTrue(peer.open().authenticate("mrose", "tanstaaf"));
		// Only the APOP line must arrive, which shows that USER and PASS are not tried once APOP
		// succeeds.
		assertEquals(Arrays.asList("APOP mrose c4c9334bac560ecc979e58001b3e22fb"), peer.received);
	}

	@Test
	public void userAndPassAreSentWithoutANonce() throws Exception {
		Peer peer = new Peer("+OK ready", "USER", "+OK", "PASS", "+OK");
		assertTrue(peer.open().authenticate("user", "pass"));
		assertEquals(Arrays.asList("USER user", "PASS pass"), peer.received);
	}

	@Test
	public void statListAndUidlFillGapsInTheMessageNumbers() throws Exception {
		// LIST and UIDL list messages 1 and 3 only, so entry 2 of each vector must be a gap
		// filler.
		Peer peer = new Peer("+OK", "STAT", "+OK 2 320", "LIST", "+OK 2 messages\r\n1 120\r\n3 200\r\n.",
				"LIST 3", "+OK 3 200", "UIDL", "+OK\r\n1 abc\r\n3 def\r\n.", "UIDL 3", "+OK 3 def");
		Pop3Connection c = peer.open();
		assertTrue(c.status());
		assertEquals(2, c.getTotalMessages());
		assertEquals(320, c.getTotalOctets());
		assertTrue(c.list());
		// The list of Integers equals the Vector element by element, so [120, -1, 200] checks the
		// gap.
		assertEquals(Arrays.asList(120, -1, 200), c.getOctetsVector());
		assertTrue(c.list(3));
		assertEquals(200, c.getOctets());
		assertTrue(c.uidl());
		assertEquals(Arrays.asList("abc", "", "def"), c.getUidVector());
		assertTrue(c.uidl(3));
		assertEquals("def", c.getUid());
	}

	@Test
	public void aConnectionTheServerClosesFailsWithAnIOException() throws Exception {
		// a null reply closes the connection instead of answering
		Pop3Connection c = new Peer("+OK", "STAT", null).open();
		try {
			c.status();
			fail();
		} catch (IOException e) {
		}
	}

	/**
	 * The timeout fails the test if a reader misses the terminator and waits on the open socket.
	 */
	@Test(timeout = 10000)
	public void closingDotEndsAMessageAndStuffedDotsAreRemoved() throws Exception {
		Peer peer = new Peer("+OK", "TOP", "+OK\r\nSubject: x\r\n..dot\r\n.", "RETR", "+OK\r\nA\r\n..B\r\nC\r\n.",
				"NOOP", "+OK");
		Pop3Connection c = peer.open();
		ByteArrayOutputStream top = new ByteArrayOutputStream();
		assertTrue(c.top(1, 0, top));
		// top writes lines with println, so separators are normalised before comparing; the
		// stuffed "..dot" must come out as ".dot".
		assertEquals("Subject: x\n.dot\n", top.toString().replace("\r\n", "\n"));
		assertTrue(c.retrieve(1));
		InputStream message = c.getInputStream();
		// The raw stream keeps CR LF and stops exactly at the terminator, which the following NOOP
		// reply proves by still reading correctly.
		assertEquals("A\r\n.B\r\nC\r\n", new String(message.readAllBytes()));
		assertTrue(c.noOp());
	}
}
