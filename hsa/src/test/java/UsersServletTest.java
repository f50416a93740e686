/*
 * Exercises the users servlet pages in the web app that LoginServletTest starts, sharing its port,
 * request helper and H2 database. post submits the full user form URL-encoded to message.html, and
 * get fetches a page with a query string. value reads one column straight from the database to
 * check what a request stored. Each test uses its own login name, since the database keeps its
 * rows across tests and classes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** The users servlet as web.xml maps it, in the web app that LoginServletTest starts. */
public class UsersServletTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		// Returns at once when LoginServletTest already started the app in this JVM.
		LoginServletTest.startWebApp();
	}

	static String post(String comm, String login, String pwd, String confirm, String lastname) throws Exception {
		// Pairs of field name and value; only comm, user, the two passwords and lastname vary
		// between calls.
		String[] form = {"comm", comm, "user", login, "gspwd", pwd, "confirmgspwd", confirm, "firstname", "First",
				"midname", "", "lastname", lastname, "email", "x@example.org", "dept", "CS", "login", "77", "url", "",
				"picurl", "", "phone", "555", "room", "B12"};
		// Each pair becomes &name=value with the value URL-encoded in UTF-8; substring(1) drops
		// the first &.
		String body = "";
		for (int i = 0; i < form.length; i += 2)
			body += "&" + form[i] + "=" + URLEncoder.encode(form[i + 1], "UTF-8");
		return LoginServletTest.request("/users/message.html", null, body.substring(1));
	}

	static String get(String page, String query) throws Exception {
		return LoginServletTest.request("/users/" + page + ".html?" + query, null, null);
	}

	static String value(String sql, String login) throws Exception {
		try (Connection c = DriverManager.getConnection(hsa.db.jdbc.url, "", "");
				PreparedStatement s = c.prepareStatement(sql)) {
			s.setString(1, login);
			ResultSet rs = s.executeQuery();
			// null when no row matches, which the delete and validation tests rely on.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void aNewUserIsReportedThenListedOnce() throws Exception {
		assertTrue(post("new", "carol", "secret", "secret", "Jones").contains("User addition comleted successfully!"));
		String list = get("list", "comm=list");
		// Splitting on the user's link row gives one more piece than there are matches, so length
		// - 1 counts the rows: exactly one.
		assertEquals(1, list.split("<td><a href=\"browse.html\\?comm=browse&user=carol\">carol</a></td>").length - 1);
		assertTrue(!list.contains("</record>"));
		// listall shows login, password, first, middle and last name; the empty middle name gives
		// an empty cell.
		assertTrue(get("listall", "comm=listall").contains("<td>carol</td><td>secret</td><td>First</td><td></td><td>Jones</td>"));
	}

	@Test
	public void browseShowsTheFieldsAndAnUpdateChangesOne() throws Exception {
		post("new", "dave", "secret", "secret", "Smith");
		assertTrue(get("browse", "comm=browse&user=dave").contains("<input name=lastname value=\"Smith\">"));
		// update posts the same form with comm=update, and the next browse shows the new last
		// name.
		assertTrue(post("update", "dave", "secret", "secret", "Brown").contains("User information update comleted successfully!"));
		assertTrue(get("browse", "comm=browse&user=dave").contains("<input name=lastname value=\"Brown\">"));
	}

	@Test
	public void deleteAsksThenYesRemovesTheUserAndTheGroupRow() throws Exception {
		post("new", "erin", "secret", "secret", "Black");
		// Adding a user also adds a groupusers row in group users.
		assertEquals("users", value("select groupname from groupusers where login=?", "erin"));
		// Without answer=YES the delete only asks, carrying the login in a hidden field.
		String question = get("message", "comm=delete&user=erin");
		assertTrue(question.contains("Do you really want to delete the user <i>erin</i>?"));
		assertTrue(question.contains("<input type=hidden name=user value=\"erin\">"));
		assertTrue(get("message", "comm=delete&user=erin&answer=YES").contains("User information has been succesfully deleted!"));
		// After YES, both the users row and the groupusers row are gone.
		assertEquals(null, value("select login from users where login=?", "erin"));
		assertEquals(null, value("select login from groupusers where login=?", "erin"));
	}

	@Test
	public void postChecksAndBrowseAnswerTheirErrors() throws Exception {
		// Each post breaks one rule: an empty last name, a 2-character login, mismatched
		// passwords, a 3-character password. None of them stores the user.
		assertTrue(post("new", "frank", "secret", "secret", "").contains("ERROR: Please enter in all the fields in red!"));
		assertTrue(post("new", "fr", "secret", "secret", "X").contains("ERROR: Users' login names must be at least 3 digits long!"));
		assertTrue(post("new", "frank", "secret", "secreT", "X").contains("ERROR: Passwords do not match!"));
		assertTrue(post("new", "frank", "abc", "abc", "X").contains("ERROR: Password must be at least 5 characters long!"));
		assertEquals(null, value("select login from users where login=?", "frank"));
		assertTrue(get("browse", "comm=browse&user=fr").contains("<h2>ERROR:Illegal user login name 'fr'.</h2>"));
	}

	@Test
	public void aValueNamingItsOwnFieldIsShownAsStored() throws Exception {
		// A last name spelled as a dollar sign and the field's own name must come back unchanged
		// on browse.
		post("new", "gina", "secret", "secret", "$lastname");
		assertTrue(get("browse", "comm=browse&user=gina").contains("<input name=lastname value=\"$lastname\">"));
	}

	@Test
	public void aValueWithAQuoteIsStoredAsTyped() throws Exception {
		// The quote and semicolon in the login and last name must be stored as typed; value reads
		// the row back with a parameterised query.
		assertTrue(post("new", "o'neil", "secret", "secret", "O'Neil; drop table users").contains("comleted successfully"));
		assertEquals("O'Neil; drop table users", value("select lastname from users where login=?", "o'neil"));
	}
}
