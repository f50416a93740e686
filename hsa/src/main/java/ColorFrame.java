import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * The colour editor's window: a ColorPanel over a ControlPanel that edits copies of the JDBC tool's
 * colour tables; Update gives them back to JDBCConfig, so what opens after it takes the new colours.
 */
class ColorFrame extends JFrame {

	private JDBCConfig config;

	ColorFrame(JDBCConfig config) {
		super("Colors");
		this.config = config;
		ColorPanel cp = new ColorPanel();
		getContentPane().add(cp, "Center");
		getContentPane().add(new ControlPanel(this, cp, (Hashtable) config.colors.clone(),
			(Hashtable) config.colorusage.clone()), "South");
		pack();
	}

	public void sendColorsBack(Hashtable colors, Hashtable usage) {
		config.colors = (Hashtable) colors.clone();
		config.colorusage = (Hashtable) usage.clone();
	}
}
