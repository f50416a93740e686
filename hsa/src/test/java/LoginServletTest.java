/*
 * Starts the web app from src/main/webapp once, in an embedded Jetty on a free loopback port. It
 * points hsa.db.jdbc.url at an in-memory H2 database built by mms.sql and adds two student rows to
 * emf901. Requests go through HttpURLConnection with HTTP Basic credentials of the form
 * id:password. request folds the status code and body into one string, so tests check both with
 * startsWith and contains. UsersServletTest reuses startWebApp and request on the same server and
 * database.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.Test;

/** hsa.login as web.xml maps it, in an embedded Jetty on loopback over an in-memory H2 database. */
public class LoginServletTest {

	/**
	 * The port Jetty picked; nonzero also means the app is already running, so startWebApp returns
	 * at once.
	 */
	static int port;

	/** Starts the web app once for all servlet tests and adds the students 1001 and 1002. */
	@BeforeClass
	public static void startWebApp() throws Exception {
		if (port != 0)
			return;
		// Set before start so the app's connections go to this database; INIT runs mms.sql from
		// the class path when a connection opens.
		hsa.db.jdbc.url = "jdbc:h2:mem:servlets;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:mms.sql'";
		// Port 0 lets the system choose a free port, read back from the connector after start.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// Parent-first class loading makes the app use the test's hsa classes, so it sees the URL
		// set above.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		try (Connection c = DriverManager.getConnection(hsa.db.jdbc.url, "", "");
				PreparedStatement s = c.prepareStatement("INSERT INTO emf901 VALUES (?, ?, ?, ?)")) {
			// Values go in column order: id, password, last name, first name.
			for (String[] row : new String[][] {{"1001", "secret", "Smith", "Anna"}, {"1002", "other", "Jones", "Ben"}}) {
				for (int i = 0; i < row.length; i++)
					s.setString(i + 1, row[i]);
				s.executeUpdate();
			}
		}
	}

	/** Answers the status code, a space and the body. */
	static String request(String path, String credentials, String form) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		// A 20 s read timeout turns a hung server into a failure instead of a stuck test.
		http.setReadTimeout(20000);
		if (credentials != null)
			http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()));
		if (form != null) {
			// Writing a body makes HttpURLConnection send a POST.
			http.setDoOutput(true);
			try (OutputStream out = http.getOutputStream()) {
				out.write(form.getBytes());
			}
		}
		// For status 400 and above getInputStream throws, so the error stream is read; it may be
		// null when there is no body.
		InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
		return http.getResponseCode() + " " + (in == null ? "" : new String(in.readAllBytes()));
	}

	static String login(String command) throws Exception {
		return request("/login/student.html?command=" + command, "1001:secret", null);
	}

	@Test
	public void missingOrWrongCredentialsAnswer401() throws Exception {
		// No credentials, a wrong password and an unknown id are each refused.
		assertTrue(request("/login/student.html?command=login", null, null).startsWith("401 "));
		assertTrue(request("/login/student.html?command=login", "1001:wrong", null).startsWith("401 "));
		assertTrue(request("/login/student.html?command=login", "9999:secret", null).startsWith("401 "));
	}

	@Test
	public void loginFillsTheTemplateFromTheStudentsRow() throws Exception {
		String page = login("login");
		assertTrue(page.startsWith("200 "));
		assertTrue(page.contains("<h2>Student 1001</h2>\n<p>First name: Anna</p>\n<p>Last name: Smith</p>"));
	}

	@Test
	public void allPrintsTheStudentsFields() throws Exception {
		String page = login("all");
		assertTrue(page.contains("<tr><td>F_NAME</td><td>Anna</td></tr>"));
		assertTrue(page.contains("<tr><td>L_NAME</td><td>Smith</td></tr>"));
	}

	@Test
	public void templateMissingOrOutsideTheDocrootAnswers404() throws Exception {
		assertTrue(request("/login/missing.html?command=login", "1001:secret", null).startsWith("404 "));
		Path link = Paths.get("src/main/webapp/students/outside.html");
		// The link inside the students folder resolves to the project's pom.xml outside the
		// docroot. The servlet must refuse it with 404 while ordinary templates still load.
		Files.createSymbolicLink(link, Paths.get("../../../../pom.xml"));
		try {
			// isRegularFile follows the link, so this confirms the target exists.
			assertTrue(Files.isRegularFile(link));
			assertTrue(login("login").startsWith("200 "));
			assertTrue(request("/login/outside.html?command=all", "1001:secret", null).startsWith("404 "));
		} finally {
			// Deleted in finally so the link does not stay in the source tree.
			Files.delete(link);
		}
	}

	@Test
	public void sayhelloStudentsAndCloseAnswer() throws Exception {
		assertTrue(login("sayhello").contains("<p>hello!</p>"));
		assertTrue(login("students").contains("<p>students is successful</p>"));
		assertTrue(login("close").contains("<p>close is successful</p>"));
		assertTrue(login("login").contains("First name: Anna"));
	}

	@Test
	public void theCommandIsShownAsTextAndMayBeLeftOut() throws Exception {
		// %3Cb%3E decodes to <b>, which the page must show escaped.
		assertTrue(login("%3Cb%3Ex").contains("<h1>Command: &lt;b&gt;x</h1>"));
		String page = request("/login/student.html", "1001:secret", null);
		assertTrue(page, page.startsWith("200 ") && page.contains("<h1>Command: </h1>") && !page.contains("Exception"));
	}

	@Test
	public void studentsLoggingInAtOnceEachSeeTheirOwnRecord() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<String>> pages = new ArrayList<>();
		// 200 logins over 8 threads alternate the two students. Each result is prefixed with the
		// 4-digit id that sent it, so the check can match each page to its user.
		for (int i = 0; i < 200; i++) {
			String user = i % 2 == 0 ? "1001:secret" : "1002:other";
			pages.add(pool.submit(() -> user.substring(0, 4) + request("/login/student.html?command=login", user, null)));
		}
		for (Future<String> page : pages)
			assertTrue(page.get().contains("<h2>Student " + page.get().substring(0, 4) + "</h2>"));
		pool.shutdown();
	}

	@Test
	public void aQuoteInTheIdFindsNoOneWithoutAnSqlError() throws Exception {
		// The quote must count as part of the id, so neither string matches a row and no SQL error
		// escapes.
		assertFalse(hsa.db.students.authorized("1001' or '1'='1", "secret"));
		assertFalse(hsa.db.students.authorized("x' or emf_note1='secret", "secret"));
	}
}
