/*
 * Runs a dialog for picking a database and entering a user name and password. The list is filled
 * from the comma-separated config value "Databases"; choosing an entry copies it into the editable
 * URL field. Connect hides the dialog and notifies the observer given at construction through wcb,
 * passing this panel so the observer can read getDBURL, getUserName and getPassword. Cancel only
 * hides the dialog.
 */
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

class DBSelect extends Panel implements Observer {
	private List DBList = new List(10, false);
	private TextField dbURL = new TextField(30);
	private NFTextField name = new NFTextField(30);
	private NFTextField password = new NFTextField(30);
	private Label liLabel = new Label("Defined Databases");
	private Label dbLabel = new Label("Database:", Label.RIGHT);
	private Label unLabel = new Label("User Name:", Label.RIGHT);
	private Label upLabel = new Label("Password:", Label.RIGHT);
	private JDBCConfig config;
	private JDBCGlobal global;
	private NFTransient topLevel;
	/**
	 * A separate notifier, so the outer observer hears only of Connect, with this panel as the
	 * argument.
	 */
	private NFWindowCB wcb;
	private static String SELECTDB = "Select A Database";
	
	/**
	 * Builds nothing: config, global and topLevel stay null and no layout or list is set up.
	 */
	DBSelect() {
	};
	
	DBSelect(JDBCGlobal global, Observer o) {
		// config must be set before buildPanel and loadDBNames, which both read it.
		this.global = global;
		config = global.getConfig();
		buildPanel();
		loadDBNames();
		topLevel = new NFTransient(this, this);
		topLevel.setColors(config.getColor("Background"), config.getColor("Foreground"));
		topLevel.setFonts(config.getFont("ButtonFont"));
		topLevel.setTitle(SELECTDB);
		topLevel.setUserData(this);
		// OK and Apply become Connect and Cancel, reported to update as buttons 1 and 2.
		topLevel.setOKString("Connect");
		topLevel.setApplyString("Cancel");
		// The third button is hidden, so only Connect and Cancel appear.
		topLevel.showCancelButton(false);
		wcb = new NFWindowCB();
		wcb.addObserver(o);
	}	
	
	private void buildPanel() {
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		Insets spc = new Insets(5, 5, 5, 5);
				
		password.setPassword(true);
		name.makeUpperCase(false);
		password.makeUpperCase(false);		
		setLayout(gbag);
		liLabel.setFont(config.getFont("TextFont"));
		DBList.setFont(config.getFont("TextFont")); 
		setFont(config.getFont("LabelFont"));
		setBackground(config.getColor("Background"));
		setForeground(config.getColor("Foreground"));
		dbURL.setBackground(config.getColor("TextBackground"));
		dbURL.setForeground(config.getColor("TextColor"));
		dbURL.setFont(config.getFont("TextFont"));
		name.setBackground(config.getColor("TextBackground"));
		name.setForeground(config.getColor("TextColor"));
		name.setFont(config.getFont("TextFont"));
		password.setBackground(config.getColor("TextBackground"));
		password.setForeground(config.getColor("TextColor"));
		password.setFont(config.getFont("TextFont"));
		DBList.setBackground(config.getColor("TextBackground"));
		DBList.setForeground(config.getColor("TextColor"));
		setLayout(gbag);
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		// REMAINDER makes the heading and the list span both columns.
		gbc.gridwidth = GridBagConstraints.REMAINDER;			
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbag.setConstraints(liLabel, gbc);
		add(liLabel);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 5, 0, 5);
		gbc.gridy += 1;
		gbc.weightx = 1.0;
		// The list takes all extra height and its share of extra width.
		gbc.weighty = 1.0;
		gbag.setConstraints(DBList, gbc);
		add(DBList);		
		gbc.gridx = 0;
		gbc.gridy += 1;
		gbc.gridwidth = 1;			
		gbc.insets = spc;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbag.setConstraints(dbLabel, gbc);
		add(dbLabel);
		gbc.gridx += 1;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbag.setConstraints(dbURL, gbc);
		add(dbURL);
		gbc.gridy += 1;
		gbc.gridx = 0;
		// The 0.3 gives column 0 a small share of extra width against the fields' 1.0.
		gbc.weightx = 0.3;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbag.setConstraints(unLabel, gbc);
		add(unLabel);
		gbc.gridx += 1;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbag.setConstraints(name, gbc);
		add(name);
		gbc.gridy += 1;
		gbc.gridx = 0;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbag.setConstraints(upLabel, gbc);
		add(upLabel);
		gbc.gridx += 1;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;			
		gbag.setConstraints(password, gbc);
		add(password);
}
	/**
	 * Appends to the list, so clearList should run first when reloading.
	 */
	public void loadDBNames() {
		StringTokenizer st;
		String item;
			
		try {
			// StringTokenizer skips empty tokens, so "a,,b" gives two entries.
			st = new StringTokenizer(config.getString("Databases"), ",");
			for (;st.hasMoreTokens();) {
				item = st.nextToken();		
				DBList.addItem(item);		
			}
		} catch (Exception ex) {
			// A missing config value fails here and leaves the list empty.
			System.out.println("No DB Names To Load");
		}
		// The first entry is preselected and copied into the URL field, so Connect works without a
		// click.
		if (DBList.countItems() > 0) {
			DBList.select(0);
			item = DBList.getItem(0);
			dbURL.setText(item);		
		}
	}
	public void clearList() {
		DBList.clear();
	}
	public boolean handleEvent(Event evt) {
		String item;
		// A list selection copies the entry into the URL field, which stays editable for a URL not
		// in the list.
		if (evt.target == DBList && evt.id == Event.LIST_SELECT) {
				item = DBList.getSelectedItem();
				dbURL.setText(item);
		}
		// Passing the event on lets the superclass keep handling it.
		return super.handleEvent(evt);
	} 	
	public String getDBURL() {
		return dbURL.getText();
	}
	public String getUserName() {
		return name.getText();
	}
	public String getPassword() {
		return password.getText();
	}
		
	public void update(Observable o, Object target) {
		NFTransient lnft;
		// Matches exact class names and then the title, so other dialogs sharing this observer are
		// ignored.
		if (o.getClass().getName().equals("NFWindowCB") && target.getClass().getName().equals("NFTransient")) {
			lnft = (NFTransient) target;
			if (!lnft.getTitle().equals(SELECTDB))
				return;
			// 2 = Cancel, 1 = Connect
			if (lnft.getWhich() == 2) {
				lnft.hide();
				return;
			}
			if (lnft.getWhich() == 1) {
				// The dialog is hidden before the outer observer is notified.
				lnft.hide();
				wcb.sendUpdate(this);
			}
		}	
	 }
	 /**
	  * Hides both this panel and its dialog window.
	  */
	 public void hide() {
	 	super.hide();
	 	topLevel.hide();
	 }
	 public void show() {
	 	super.show();
	 	topLevel.show();
	 }
}
