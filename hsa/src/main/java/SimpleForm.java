/*
 * Lays the entries out on a GridBagLayout that reuses one constraints object, so each addEntry
 * puts its label in column 0 and its field in column 1 of the next row.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;

/**
 * A form of labelled text entries, one a row, each found again by its key.
 */
class SimpleForm extends Panel {
	private Hashtable fields = new Hashtable();
	private GridBagLayout gbag = new GridBagLayout();
	private GridBagConstraints gbc = new GridBagConstraints();

	SimpleForm() {
		setLayout(gbag);
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridy = 0;
	}

	public void addEntry(String key, String label, int width) {
		Label l = new Label(label, Label.RIGHT);
		TextField field = new TextField(width);
		gbc.gridx = 0;
		gbc.weightx = 0.0;
		gbag.setConstraints(l, gbc);
		add(l);
		gbc.gridx = 1;
		// Weight 1 against the label's 0 gives the fields all the extra width.
		gbc.weightx = 1.0;
		gbag.setConstraints(field, gbc);
		add(field);
		// Moves the shared constraints down one row for the next entry.
		gbc.gridy += 1;
		fields.put(key, field);
	}

	public String getField(String key) {
		// Returns the text of the field added under this key; the key must have been added.
		return ((TextField) fields.get(key)).getText();
	}
}
