import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Observable;
import java.util.Observer;

/**
 * The JDBC tool's shared state and its start: DBSelect asks for a database, and Connect opens a
 * JDBCConnection window on it.
 */
class JDBCGlobal implements Observer {
	private JDBCConfig config = new JDBCConfig();

	public JDBCConfig getConfig() {
		return config;
	}

	public static void main(String[] args) {
		JDBCGlobal global = new JDBCGlobal();
		new DBSelect(global, global).show();
	}

	/**
	 * DBSelect's Connect: a connection that fails is reported and the dialog shows again.
	 */
	public void update(Observable o, Object target) {
		DBSelect select = (DBSelect) target;
		try {
			Connection con = DriverManager.getConnection(select.getDBURL(), select.getUserName(),
				select.getPassword());
			new JDBCConnection(con, this).show();
		} catch (Exception e) {
			System.out.println("Connect: " + e.getMessage());
			select.show();
		}
	}
}
