/*
 * Drives the JDBC tool's AWT windows against an in-memory H2 database holding T1 and T2, where
 * T2.T1_ID references T1.ID. The static helpers are shared with ColorEditorTest. window finds a
 * frame by title prefix, all walks the component tree, press fires a button's action on the event
 * thread, and tool opens a connected tool window. Tests fill form fields by their position in a
 * window and read what the tool prints into its output area.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/** The JDBC tool on an in-memory H2 database with two tables made for the try. */
public class JDBCToolTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database, with its tables, after the creating
	 * connection closes.
	 */
	static final String URL = "jdbc:h2:mem:tooltest;DB_CLOSE_DELAY=-1";
	static JDBCGlobal global = new JDBCGlobal();

	@BeforeClass
	public static void tables() throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "sa", "pw")) {
			c.createStatement().execute("CREATE TABLE T1 (ID INT PRIMARY KEY, NAME VARCHAR(10), NOTE VARCHAR(10));"
					+ "CREATE TABLE T2 (ID INT PRIMARY KEY, T1_ID INT REFERENCES T1(ID))");
		}
	}

	/** The newest showing window with this title. */
	static Frame window(String title) {
		// Later matches overwrite earlier ones; the result is null when no visible frame's title
		// starts with title.
		Frame found = null;
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f.getTitle().startsWith(title))
				found = f;
		return found;
	}

	/** The components of a type in a window, in the order they were added. */
	static <T> java.util.List<T> all(Container c, Class<T> type, java.util.List<T> found) {
		for (Component child : c.getComponents()) {
			// Compares the exact runtime class, so subclasses of type are not collected. The walk
			// also recurses into matches that are containers.
			if (type == child.getClass())
				found.add(type.cast(child));
			if (child instanceof Container)
				all((Container) child, type, found);
		}
		return found;
	}

	/**
	 * i counts TextFields in tree order across the whole window.
	 */
	static TextField field(Frame f, int i) {
		return all(f, TextField.class, new ArrayList<>()).get(i);
	}

	/**
	 * Dispatches the action event on the event thread, so listeners run without an on-screen
	 * click. Every button with this label gets it, and nothing happens when none matches.
	 */
	static void press(Frame f, String label) throws Exception {
		for (Button b : all(f, Button.class, new ArrayList<>()))
			if (b.getLabel().equals(label))
				EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
	}

	/** A connection to the try database that keeps read only and a set catalog itself, which H2 takes as hints only. */
	static Connection connection(boolean[] readOnly, String[] catalog) throws Exception {
		// The readOnly and catalog arrays carry the stored values back to the test; other calls go
		// to the real H2 connection.
		Connection real = DriverManager.getConnection(URL, "sa", "pw");
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class}, (p, m, a) -> {
			if (m.getName().equals("setReadOnly"))
				return readOnly[0] = (Boolean) a[0];
			if (m.getName().equals("isReadOnly"))
				return readOnly[0];
			if (m.getName().equals("setCatalog"))
				return catalog[0] = (String) a[0];
			// getCatalog goes to H2 until setCatalog has stored a name; an empty name is stored
			// and returned as it is.
			if (m.getName().equals("getCatalog") && catalog[0] != null)
				return catalog[0];
			// Compares proxy identity, since forwarding would compare the real connection with the
			// proxy.
			if (m.getName().equals("equals"))
				return p == a[0];
			try {
				return m.invoke(real, a);
			} catch (InvocationTargetException e) {
				// Unwraps the reflection wrapper so callers see the exception the real connection
				// threw.
				throw e.getCause();
			}
		});
	}

	/** A window of the tool on the try database, as Connect opens it. */
	static JDBCConnection tool(JDBCGlobal global) throws Exception {
		JDBCConnection window = new JDBCConnection(DriverManager.getConnection(URL, "sa", "pw"), global);
		window.show();
		return window;
	}

	@Test
	public void startListsTheDatabasesAndConnectOpensTheTypedOne() throws Exception {
		JDBCGlobal.main(new String[0]);
		Frame select = window("Select A Database");
		assertArrayEquals(new String[] {"jdbc:h2:./jdbctool", "jdbc:h2:mem:try"}, all(select, List.class, new ArrayList<>()).get(0).getItems());
		// The URL goes into the first TextField, and the user and password into the two
		// NFTextFields in that order.
		field(select, 0).setText(URL);
		java.util.List<NFTextField> login = all(select, NFTextField.class, new ArrayList<>());
		login.get(0).setText("sa");
		login.get(1).setText("pw");
		press(select, "Connect");
		assertFalse(select.isVisible());
		JDBCConnection window = (JDBCConnection) window("jdbc:h2:mem:tooltest");
		// H2 reports the user name in upper case.
		assertEquals("SA", window.con.getMetaData().getUserName());
		assertTrue(window.con.getMetaData().getTables(null, null, "T2", null).next());
	}

	@Test
	public void propertiesGetShowsAndSetChangesReadOnlyAndIsolation() throws Exception {
		boolean[] readOnly = {false};
		// readOnly[0] shows what the Set button passed to setReadOnly.
		JDBCConnection window = new JDBCConnection(connection(readOnly, new String[1]), global);
		window.show();
		press(window, "Properties");
		Frame props = window("Connection Properties");
		press(props, "Get");
		// H2 names the catalog after the database, upper-cased, and starts at read committed.
		assertEquals("TOOLTEST", field(props, 0).getText());
		assertEquals("TRANSACTION_COMMITTED", all(props, Choice.class, new ArrayList<>()).get(0).getSelectedItem());
		// The second checkbox is the one Set passes to setReadOnly.
		all(props, Checkbox.class, new ArrayList<>()).get(1).setState(true);
		all(props, Choice.class, new ArrayList<>()).get(0).select("TRANSACTION_SERIALIZABLE");
		press(props, "Set");
		assertTrue(readOnly[0]);
		assertEquals(Connection.TRANSACTION_SERIALIZABLE, window.con.getTransactionIsolation());
		// an empty catalog name keeps its place in the properties string both ways
		field(props, 0).setText("");
		all(props, Choice.class, new ArrayList<>()).get(0).select("TRANSACTION_REPEATABLE_READ");
		press(props, "Set");
		assertEquals(Connection.TRANSACTION_REPEATABLE_READ, window.con.getTransactionIsolation());
		// Choosing TRANSACTION_NONE first proves that Get overwrites the choice with the
		// connection's level.
		all(props, Choice.class, new ArrayList<>()).get(0).select("TRANSACTION_NONE");
		press(props, "Get");
		assertEquals("", field(props, 0).getText());
		assertEquals("TRANSACTION_REPEATABLE_READ", all(props, Choice.class, new ArrayList<>()).get(0).getSelectedItem());
		// An empty output area means no step reported an error.
		assertEquals("", window.output.getText());
	}

	@Test
	public void columnsListTheTablesColumnsMatchingThePattern() throws Exception {
		JDBCConnection window = tool(global);
		press(window, "Columns");
		Frame form = window("Column Meta Data");
		// Field 2 is the table pattern and field 3 the column pattern; N% matches NAME and NOTE
		// but not ID.
		field(form, 2).setText("T1");
		field(form, 3).setText("N%");
		press(form, "OK");
		String out = window.output.getText();
		assertTrue(out.startsWith("TABLE_CAT | TABLE_SCHEM | TABLE_NAME | COLUMN_NAME"));
		assertTrue(out.contains("TOOLTEST | PUBLIC | T1 | NAME |") && out.contains("TOOLTEST | PUBLIC | T1 | NOTE |"));
		assertFalse(out.contains("| T1 | ID |"));
	}

	@Test
	public void crossReferenceListsTheForeignKey() throws Exception {
		JDBCConnection window = tool(global);
		press(window, "Cross Reference");
		Frame form = window("Cross Reference");
		// Fields 2 and 5 take the primary and the foreign table names.
		field(form, 2).setText("T1");
		field(form, 5).setText("T2");
		press(form, "OK");
		// The row lists the primary key side, the foreign key side, then key sequence 1.
		assertTrue(window.output.getText().contains("TOOLTEST | PUBLIC | T1 | ID | TOOLTEST | PUBLIC | T2 | T1_ID | 1 |"));
	}

	@Test
	public void anSqlErrorIsShownInTheOutput() throws Exception {
		JDBCConnection window = tool(global);
		// With the connection closed the metadata call fails, and the tool writes the error after
		// "columns: ".
		window.con.close();
		press(window, "Columns");
		press(window("Column Meta Data"), "OK");
		assertTrue(window.output.getText(), window.output.getText().startsWith("columns: "));
	}
}
