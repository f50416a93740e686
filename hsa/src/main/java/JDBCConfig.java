import java.awt.Color;
import java.awt.Font;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The JDBC tool's settings, read from jdbctool.properties on the class path. Colours are kept in
 * the two tables that the colour editor edits: the named colours, and the colour name that each
 * usage takes.
 */
class JDBCConfig {
	private Properties props = new Properties();
	Hashtable colors = new Hashtable();
	Hashtable colorusage = new Hashtable();

	JDBCConfig() {
		try (InputStream in = JDBCConfig.class.getResourceAsStream("/jdbctool.properties")) {
			props.load(in);
		} catch (Exception e) {
			System.out.println("Cannot read jdbctool.properties: " + e);
		}
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("color."))
				colors.put(key.substring(6), Color.decode(props.getProperty(key)));
			else if (key.startsWith("usage."))
				colorusage.put(key.substring(6), props.getProperty(key));
		}
	}

	public String getString(String key) {
		return props.getProperty(key);
	}

	/**
	 * The colour that the usage (Background, Foreground, ...) takes, or null for an unknown usage.
	 */
	public Color getColor(String usage) {
		Object name = colorusage.get(usage);
		return name == null ? null : (Color) colors.get(name);
	}

	public Font getFont(String key) {
		return Font.decode(props.getProperty(key));
	}
}
