import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

/**
 * The window of one open connection. Its buttons open the connection properties, the metadata
 * forms and the colour editor; the rows that the forms ask for, and the JDBC errors, go to its output.
 */
class JDBCConnection extends Frame implements Observer {
	// each connection's output, for the errors of getProps and setProps
	private static Hashtable outputs = new Hashtable();
	private static String DL = "^";
	Connection con;
	private JDBCGlobal global;
	NFHistoryText output = new NFHistoryText(20, 80);

	JDBCConnection(Connection con, JDBCGlobal global) throws SQLException {
		super(con.getMetaData().getURL());
		JDBCConfig config = global.getConfig();
		this.con = con;
		this.global = global;
		outputs.put(con, output);
		Panel buttons = new Panel();
		buttons.setFont(config.getFont("ButtonFont"));
		buttons.add(new Button("Properties"));
		buttons.add(new Button("Columns"));
		buttons.add(new Button("Cross Reference"));
		buttons.add(new Button("Colors"));
		setBackground(config.getColor("Background"));
		setForeground(config.getColor("Foreground"));
		output.setBackground(config.getColor("TextBackground"));
		output.setForeground(config.getColor("TextColor"));
		output.setFont(config.getFont("TextFont"));
		add("North", buttons);
		add("Center", output);
		pack();
	}

	public boolean action(Event evt, Object arg) {
		if ("Properties".equals(arg))
			new ConnectionProperties(con, output, output, global).show();
		else if ("Columns".equals(arg))
			new ColumnMetaData(global, this, "columns", "Columns of a table", "columns", "Column Meta Data").show();
		else if ("Cross Reference".equals(arg))
			new CrossReference(global, this, "crossreference", "Primary key table", "crossreference",
				"Cross Reference").show();
		else if ("Colors".equals(arg))
			new ColorFrame(global.getConfig()).show();
		return true;
	}

	/**
	 * Closing the window closes the connection and ends the tool.
	 */
	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			try {
				con.close();
			} catch (SQLException e) {
			}
			System.exit(0);
		}
		return super.handleEvent(evt);
	}

	/**
	 * A metadata form's OK: runs the call that it names and lists the rows.
	 */
	public void update(Observable o, Object target) {
		MDBasePanel form = (MDBasePanel) target;
		try {
			DatabaseMetaData md = con.getMetaData();
			ResultSet rs;
			if (form.which.equals("columns")) {
				ColumnMetaData c = (ColumnMetaData) form;
				rs = md.getColumns(blank(c.getCatalog()), blank(c.getSchema()), blank(c.getTable()),
					blank(c.getPattern()));
			} else {
				CrossReference c = (CrossReference) form;
				rs = md.getCrossReference(blank(c.getCatalog()), blank(c.getSchema()), blank(c.getTable()),
					blank(c.getForeignCatalog()), blank(c.getForeignSchema()), blank(c.getForeignTable()));
			}
			ResultSetMetaData rsmd = rs.getMetaData();
			for (boolean header = true; header || rs.next(); header = false) {
				String line = "";
				for (int i = 1; i <= rsmd.getColumnCount(); i++)
					line += (i > 1 ? " | " : "") + (header ? rsmd.getColumnLabel(i) : rs.getString(i));
				output.appendText(line);
			}
			rs.close();
		} catch (SQLException e) {
			output.appendText(form.which + ": " + e.getMessage());
		}
	}

	// an empty entry leaves that part of the search open
	private static String blank(String s) {
		return s.equals("") ? null : s;
	}

	/**
	 * The connection's "autocommit^readonly^catalog^isolation", or null after an error.
	 */
	public static String getProps(Connection con, JDBCGlobal global) {
		try {
			return con.getAutoCommit() + DL + con.isReadOnly() + DL + con.getCatalog() + DL
				+ con.getTransactionIsolation();
		} catch (SQLException e) {
			report(con, "getProps: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Applies a string of the form that getProps gives to the connection.
	 */
	public static void setProps(Connection con, String props, JDBCGlobal global) {
		try {
			String[] fields = props.split(Pattern.quote(DL), -1);
			boolean autoCommit = fields[0].equals("true");
			boolean readOnly = fields[1].equals("true");
			String catalog = fields[2];
			int isolation = Integer.parseInt(fields[3]);
			con.setAutoCommit(autoCommit);
			con.setReadOnly(readOnly);
			con.setCatalog(catalog);
			con.setTransactionIsolation(isolation);
		} catch (SQLException e) {
			report(con, "setProps: " + e.getMessage());
		} catch (RuntimeException e) {
			report(con, "setProps: Error prop string improperly formatted!");
		}
	}

	private static void report(Connection con, String message) {
		((NFHistoryText) outputs.get(con)).appendText(message);
	}
}
