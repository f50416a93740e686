import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Observable;
import java.util.Observer;

/**
 * Base of the metadata forms: catalog, schema and table entries in the SimpleForm sf, which
 * subclasses extend in buildPanel(). The form shows in an NFTransient; OK (which also closes it) and
 * Apply hand this panel to the observer, which reads the entries and runs the metadata call that
 * which names.
 */
class MDBasePanel extends Panel implements Observer {
	protected SimpleForm sf;
	protected JDBCConfig config;
	String which;
	private String frameTitle;
	private NFTransient topLevel;
	private NFWindowCB wcb = new NFWindowCB();

	MDBasePanel(JDBCGlobal global, Observer o, String name, String title, String which,
		String frameTitle) {
		config = global.getConfig();
		this.which = which;
		this.frameTitle = frameTitle;
		setName(name);
		setLayout(new BorderLayout());
		setFont(config.getFont("LabelFont"));
		add("North", new Label(title));
		add("Center", buildPanel());
		topLevel = new NFTransient(this, this);
		topLevel.setColors(config.getColor("Background"), config.getColor("Foreground"));
		topLevel.setFonts(config.getFont("ButtonFont"));
		topLevel.setTitle(frameTitle);
		topLevel.setUserData(this);
		wcb.addObserver(o);
	}

	public SimpleForm buildPanel() {
		sf = new SimpleForm();
		sf.addEntry("catalog", "Catalog:", 20);
		sf.addEntry("schema", "Schema:", 20);
		sf.addEntry("table", "Table:", 20);
		return sf;
	}

	public String getCatalog() {
		return sf.getField("catalog");
	}

	public String getSchema() {
		return sf.getField("schema");
	}

	public String getTable() {
		return sf.getField("table");
	}

	public void update(Observable o, Object target) {
		if (o.getClass().getName().equals("NFWindowCB") && target.getClass().getName().equals("NFTransient")) {
			NFTransient lnft = (NFTransient) target;
			if (!lnft.getTitle().equals(frameTitle))
				return;
			// 1 = OK, 2 = Apply, 3 = Cancel
			if (lnft.getWhich() != 2)
				lnft.hide();
			if (lnft.getWhich() != 3)
				wcb.sendUpdate(this);
		}
	}

	public void show() {
		super.show();
		topLevel.show();
	}

	public void hide() {
		super.hide();
		topLevel.hide();
	}
}
