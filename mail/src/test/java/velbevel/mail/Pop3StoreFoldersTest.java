/*
 * Each test starts a GreenMail POP3 server on a free loopback port, gives one user four messages
 * with subjects S1 to S4, and connects a Pop3Store to it. The server is stopped after every test.
 * The tests check inbox lookup, message number bounds, expunge with nothing fetched, a message the
 * server refuses, and renumbering after deletions, including that the deletions reach the server
 * once the store is closed.
 */
package velbevel.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class Pop3StoreFoldersTest {

	GreenMail server;
	Pop3Store store;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through
		// getPop3().getPort() when connecting.
		server = new GreenMail(new ServerSetup(0, "127.0.0.1", "pop3"));
		server.start();
		GreenMailUser user = server.setUser("user@localhost", "user", "pass");
		Session session = Session.getInstance(new Properties());
		// Delivered in order, so message n has subject "Sn" and body "body n".
		for (int i = 1; i <= 4; i++) {
			MimeMessage m = new MimeMessage(session);
			m.setSubject("S" + i);
			m.setText("body " + i);
			user.deliver(m);
		}
		store = new Pop3Store(session, null);
		store.connect("127.0.0.1", server.getPop3().getPort(), "user", "pass");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void defaultFolderFindsInboxInAnyCaseAndNothingElse() throws Exception {
		Folder root = store.getDefaultFolder();
		assertTrue(root.getFolder("inbox") instanceof Pop3Inbox);
		assertTrue(root.getFolder("INBOX").exists());
		assertFalse(root.getFolder("Sent").exists());
	}

	@Test
	public void messageNumbersOutsideTheInboxAreRefused() throws Exception {
		Folder inbox = store.getDefaultFolder().getFolder("INBOX");
		assertEquals("S4", inbox.getMessage(4).getSubject());
		// 0 and 5 fall just outside the valid range 1 to 4, and the exception text must report the
		// folder's count.
		for (int n : new int[] {0, 5}) {
			try {
				inbox.getMessage(n);
				fail("message " + n);
			} catch (IndexOutOfBoundsException e) {
				assertEquals("4 messages in folder", e.getMessage());
			}
		}
	}

	@Test
	public void expungeBeforeAnyMessageIsFetchedRemovesNothing() throws Exception {
		Folder inbox = store.getDefaultFolder().getFolder("INBOX");
		assertEquals(4, inbox.getMessageCount());
		// No message has been fetched or flagged yet, so expunge must return an empty array and
		// the count must stay 4.
		assertEquals(0, inbox.expunge().length);
		assertEquals(4, inbox.getMessageCount());
	}

	/**
	 * The timeout stops the test if reading the refused message leaves the connection waiting.
	 */
	@Test(timeout = 10000)
	public void aMessageTheServerRefusesIsAnError() throws Exception {
		Folder inbox = store.getDefaultFolder().getFolder("INBOX");
		try {
			// Message 5 does not exist on the server, so building it must fail with
			// MessagingException, and afterwards message 3 must still be readable over the same
			// connection.
			new Pop3Message((Pop3Folder) inbox, 5, 5);
			fail();
		} catch (MessagingException e) {
		}
		assertEquals("S3", inbox.getMessage(3).getSubject());
	}

	@Test
	public void expungeRenumbersTheRestAfterSeveralDeletions() throws Exception {
		Folder inbox = store.getDefaultFolder().getFolder("INBOX");
		Message[] all = inbox.getMessages();
		// all[1] and all[3] are S2 and S4; after expunge S1 stays number 1 and S3 becomes number
		// 2.
		all[1].setFlag(Flags.Flag.DELETED, true);
		all[3].setFlag(Flags.Flag.DELETED, true);
		assertEquals(2, inbox.expunge().length);
		assertEquals(2, inbox.getMessageCount());
		assertEquals("S1", inbox.getMessage(1).getSubject());
		assertEquals("S3", inbox.getMessage(2).getSubject());
		assertEquals(2, inbox.getMessage(2).getMessageNumber());
		// Closing the store is what makes the server apply the deletions, leaving 4 - 2 = 2
		// messages.
		store.close();
		assertEquals(2, server.getReceivedMessages().length);
	}
}
