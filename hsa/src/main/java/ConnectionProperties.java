/*
 * Runs a dialog showing one JDBC connection's auto commit, read only, catalog and isolation
 * settings. Get calls JDBCConnection.getProps and spreads its DL-separated string over the four
 * controls; Set builds the same four-field string from the controls and passes it to
 * JDBCConnection.setProps. The dialog's buttons reach update through NFWindowCB, which routes them
 * by button number to get, set or hide. con and global are kept from construction and used on
 * every Get and Set.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.sql.Connection;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

class ConnectionProperties extends Panel implements Observer {
	/**
	 * Disabled in buildPanel, so the user cannot change it, yet set still sends its state as the
	 * first field.
	 */
	private Checkbox autoCommit = new Checkbox("Not Implemented In JDBC");
	private Checkbox isReadOnly = new Checkbox();
	private TextField catalogName = new TextField(20);
	private Choice transIsolation = new Choice();
	private Label aoLabel = new Label("Auto Commit:", Label.RIGHT);
	private Label irLabel = new Label("Read Only:", Label.RIGHT);
	private Label cnLabel = new Label("Catalog Name:", Label.RIGHT);
	private Label tiLabel = new Label("Transaction Isolation:", Label.RIGHT);
	
	private Connection con;
	private NFHistoryText outputText;
	private NFHistoryText codeText;
	private NFTransient topLevel;
	private JDBCGlobal global;
	private JDBCConfig config;
	/**
	 * Separates the four fields in both directions; get quotes it before splitting because ^ is a
	 * regex metacharacter.
	 */
	String DL = "^";
	
	/**
	 * Display strings for the Choice; get and set only compare them with each other, never with
	 * JDBC names.
	 */
	private String TRANSACTION_NONE = "TRANSACTION_NONE";
	private String TRANSACTION_READ_COMMITTED = "TRANSACTION_COMMITTED";
	private String TRANSACTION_READ_UNCOMMITTED = "TRANSACTION_READ_UNCOMMITTED";
	private String TRANSACTION_REPEATABLE_READ = "TRANSACTION_REPEATABLE_READ";
	private String TRANSACTION_SERIALIZABLE = "TRANSACTION_SERIALIZABLE";
	 
	
	/**
	 * Used as the dialog title and as the filter in update, so notifications from other dialogs
	 * are ignored.
	 */
	private static final String CONNPROPS = "Connection Properties";
	
	ConnectionProperties(Connection con, NFHistoryText outputText, NFHistoryText codeText, 
			JDBCGlobal global) {
		Color bg;
		Color fg;
		
		this.con = con;
		this.outputText = outputText;
		this.codeText = codeText;
		// config must be set before buildPanel, which reads colors and fonts from it.
		config = global.getConfig();
		this.global = global;
		buildPanel();
		topLevel = new NFTransient(this, this);
		// With HighlightBorder set to YES, the dialog background takes ConnectionColor instead of
		// the plain Background.
		if (config.getString("HighlightBorder").equals("YES"))
			bg = config.getColor("ConnectionColor");
		else
			bg = config.getColor("Background");
		fg = config.getColor("Foreground");
		topLevel.setColors(bg, fg);
		topLevel.setFonts(config.getFont("ButtonFont"));
		topLevel.setTitle(CONNPROPS);
		topLevel.setUserData(this);
		// OK, Apply and Cancel are relabelled Get, Set and Close, matching button numbers 1, 2 and
		// 3 in update.
		topLevel.setOKString("Get");
		topLevel.setApplyString("Set");
		topLevel.setCancelString("Close");
	}
	
	private void buildPanel() {
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		Insets spc = new Insets(5, 5, 5, 5);
				
		catalogName.setBackground(config.getColor("TextBackground"));
		catalogName.setForeground(config.getColor("TextColor"));
		catalogName.setFont(config.getFont("TextFont"));
		transIsolation.setBackground(config.getColor("TextBackground"));
		transIsolation.setForeground(config.getColor("TextColor"));
		transIsolation.setFont(config.getFont("TextFont"));
		setFont(config.getFont("LabelFont"));
		aoLabel.disable();
		autoCommit.disable();
		transIsolation.addItem(TRANSACTION_NONE);
		transIsolation.addItem(TRANSACTION_READ_COMMITTED);
		transIsolation.addItem(TRANSACTION_READ_UNCOMMITTED);
		transIsolation.addItem(TRANSACTION_REPEATABLE_READ);
		transIsolation.addItem(TRANSACTION_SERIALIZABLE);
		setLayout(gbag);
		// One row per property: label on the left, its field on the right
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;			
		gbc.insets = spc;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbag.setConstraints(aoLabel, gbc);
		add(aoLabel);
		gbc.gridx += 1;
		gbag.setConstraints(autoCommit, gbc);
		add(autoCommit);
		gbc.gridy += 1;
		gbc.gridx = 0;
		gbag.setConstraints(irLabel, gbc);
		add(irLabel);
		gbc.gridx += 1;
		gbag.setConstraints(isReadOnly, gbc);
		add(isReadOnly);
		gbc.gridy += 1;
		gbc.gridx = 0;
		gbc.gridwidth = 1;			
		// Only the field column gets weightx 1.0, so extra width goes to the catalog field rather
		// than the labels.
		gbc.weightx = 0;
		gbag.setConstraints(cnLabel, gbc);
		add(cnLabel);	
		gbc.gridx +=1;
		gbc.weightx = 1.0;
		gbag.setConstraints(catalogName, gbc);
		add(catalogName);		
		gbc.gridy += 1;
		gbc.gridx = 0;
		// The last row's weighty of 1.0 takes all extra height, so the rows above stay packed at
		// the top.
		gbc.weighty = 1.0;
		gbc.weightx = 0;
		gbag.setConstraints(tiLabel, gbc);
		add(tiLabel);
		gbc.gridx += 1;
		gbc.weighty = 0.0;
		gbag.setConstraints(transIsolation, gbc);
		add(transIsolation);
	}
	public void get() {
		String props;
		boolean autocommit;
		boolean readOnly;	
		int ti;
		String tiS;
		
		props = JDBCConnection.getProps(con, global);
		// A null result returns quietly, leaving the controls as they were.
		if (props == null)
			return;
		try {
			// An empty field, such as an empty catalog name, keeps its place; a missing or
			// non-numeric field throws into the catch below.
			String[] fields = props.split(Pattern.quote(DL), -1);
			// Fields: auto commit, read only, catalog name, isolation level
			tiS = fields[0];
			// Any text other than exactly "true" reads as false.
			autocommit = tiS.equals("true");
			autoCommit.setState(autocommit);
			tiS = fields[1];
			readOnly = tiS.equals("true");
			isReadOnly.setState(readOnly);
			tiS = fields[2];
			catalogName.setText(tiS);
			tiS = fields[3];
			ti = Integer.parseInt(tiS);
			// For example, "false^true^^2" clears auto commit, sets read only, empties the catalog
			// and selects the read-committed item, since JDBC defines that level as 2. A level
			// outside the five cases leaves the Choice as it was.
			switch (ti) { 
				case Connection.TRANSACTION_NONE:  
					transIsolation.select(TRANSACTION_NONE);
					break;
				case Connection.TRANSACTION_READ_UNCOMMITTED: 
					transIsolation.select(TRANSACTION_READ_UNCOMMITTED);
					break;
				case Connection.TRANSACTION_READ_COMMITTED: 
					transIsolation.select(TRANSACTION_READ_COMMITTED);
					break;
				case Connection.TRANSACTION_REPEATABLE_READ: 
					transIsolation.select(TRANSACTION_REPEATABLE_READ);
					break;
				case Connection.TRANSACTION_SERIALIZABLE: 
					transIsolation.select(TRANSACTION_SERIALIZABLE);
					break;
			}
		} catch (Exception pe) {
			outputText.appendText("get: Error prop string improperly formatted!");
		}
	}

	public void set() {
		String props;
		String tiS;
		int ti;
		
		tiS = transIsolation.getSelectedItem();
		// Every item in the Choice matches one branch; the final else catches the serializable
		// item.
		if (tiS.equals(TRANSACTION_NONE))
			ti = Connection.TRANSACTION_NONE;
		else if (tiS.equals(TRANSACTION_READ_COMMITTED))
			ti = Connection.TRANSACTION_READ_COMMITTED;
		else if (tiS.equals(TRANSACTION_READ_UNCOMMITTED))
			ti = Connection.TRANSACTION_READ_UNCOMMITTED;
		else if (tiS.equals(TRANSACTION_REPEATABLE_READ))
			ti = Connection.TRANSACTION_REPEATABLE_READ;
		else 
			ti = Connection.TRANSACTION_SERIALIZABLE;
		// Same order as get parses, for example "true^false^CAT^8" for a serializable connection
		// with catalog CAT.
		props = autoCommit.getState() + DL +
				isReadOnly.getState() + DL + 
				catalogName.getText() + DL +
				ti;
		JDBCConnection.setProps(con, props, global);
		
	}
	public void update(Observable o, Object target) {
		NFTransient lnft;
		// Matches exact class names, so only NFWindowCB sending an NFTransient gets through, not
		// subclasses.
		if (o.getClass().getName().equals("NFWindowCB") && target.getClass().getName().equals("NFTransient")) {
			lnft = (NFTransient) target;
			if (!lnft.getTitle().equals(CONNPROPS))
				return;
			// 3 = Close, 1 = Get, otherwise Set
			if (lnft.getWhich() == 3) {
				lnft.hide();
				return;
			}
			if (lnft.getWhich() == 1) {
				get();
				return;
			}
			set();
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
