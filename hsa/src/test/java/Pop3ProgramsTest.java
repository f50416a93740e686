import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** Both POP3 programs against a POP3 server on loopback, port 110, where the programs look. */
public class Pop3ProgramsTest {

	GreenMail server;

	@Before
	public void start() throws Exception {
		// A new server per test means one test's deletion does not reach the next.
		server = new GreenMail(new ServerSetup(110, "127.0.0.1", "pop3"));
		server.start();
		GreenMailUser user = server.setUser("user@localhost", "user", "pass");
		for (int i = 1; i <= 4; i++) {
			MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
			m.setSubject("Subject " + i);
			m.setText("body " + i);
			user.deliver(m);
		}
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void pop3CheckPrintsCountAndOctets() throws Exception {
		String out = ConsoleProgramsTest.run("", () -> Pop3Check.main(new String[] {"127.0.0.1", "user", "pass"}));
		// Only the form of the size is checked, since it depends on how GreenMail stores the
		// messages.
		assertTrue(out, out.matches("you have 4 message\\(s\\), [1-9]\\d* octets in size.\\s*"));
	}

	/**
	 * The timeout keeps a hang in the POP3 exchange from blocking the run.
	 */
	@Test(timeout = 30000)
	public void pop3StoreTestListsDeletesAndExpungesThroughTheRegisteredStore() throws Exception {
		// JavaMail takes this class only among the providers it loaded, so it proves the registration
		// (the test class path also holds GreenMail's own pop3 provider).
		System.setProperty("mail.pop3.class", "velbevel.mail.Pop3Store");
		String out = ConsoleProgramsTest.run("", () -> Pop3StoreTest.main(new String[0]));
		assertTrue(out.contains("Pop3Store.getDefaultFolder()"));
		assertTrue(out.contains("INBOX has 4 messages."));
		// The last "Message-Number: 1 " starts the second listing; the text from "INBOX has" up to
		// it is the first.
		String after = out.substring(out.lastIndexOf("Message-Number: 1 "));
		String before = out.substring(out.indexOf("INBOX has"), out.lastIndexOf("Message-Number: 1 "));
		assertTrue(before.contains("Message-Number: 3 Subject: Subject 3\n"));
		// After the expunge the messages renumber, so number 3 now holds Subject 4.
		assertTrue(after.contains("Message-Number: 3 Subject: Subject 4\n"));
		assertTrue(!after.contains("Subject 3"));
		// The server itself no longer holds Subject 3.
		assertEquals(3, server.getReceivedMessages().length);
		for (MimeMessage m : server.getReceivedMessages())
			assertTrue(!m.getSubject().equals("Subject 3"));
	}
}
