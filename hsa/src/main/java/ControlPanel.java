/*
 * Gives a color editor its bottom row. One combo lists the keys of colorusage and the other the
 * names in colors. Picking a usage shows the color assigned to it; picking a color shows it and
 * assigns it to the usage currently chosen. Both Hashtables are shared with the caller and changed
 * in place, and Update hands them to the parent ColorFrame.
 */
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;

class ControlPanel extends JPanel implements ActionListener, ItemListener {

	ColorFrame parent;
	JComboBox where;
	JComboBox colorchoice;
	ColorPanel cp;
	JTextField colorname;
	Hashtable colors, colorusage;



	ControlPanel(ColorFrame p, ColorPanel c, Hashtable co, Hashtable use)
	{

		parent = p;
		cp = c;

		colors = co;
		colorusage = use;

		setLayout(new GridLayout(1,5,3,3));


		add(Box.createRigidArea(new Dimension(5,1)));

		where = new JComboBox( );
		// Hashtable key order is unspecified, so neither combo is sorted.
		Enumeration e = colorusage.keys();
		while (e.hasMoreElements()) {
		    where.addItem(e.nextElement());
		}
		where.addItemListener(this);
		add(where);

		add(Box.createRigidArea(new Dimension(5,1)));

		colorchoice = new JComboBox( );
		e = colors.keys();
		while (e.hasMoreElements()) {
		    colorchoice.addItem(e.nextElement());
		}
		colorchoice.addItemListener(this);
		add(colorchoice);

		add(Box.createRigidArea(new Dimension(5,1)));


		JButton addbutton;
		add(addbutton = new JButton("Add color as .."));
		addbutton.addActionListener(this);
		add(Box.createRigidArea(new Dimension(5,1)));
		add(colorname = new JTextField( ));
		add(Box.createRigidArea(new Dimension(5,1)));
		JButton updbutton;
		add(updbutton = new JButton("Update"));
		updbutton.addActionListener(this);

		add(Box.createRigidArea(new Dimension(5,1)));

		JButton close;
		add(close = new JButton("Quit"));
		close.addActionListener(this);

	}



	/**
	 * Selecting a different name fires itemStateChanged, which re-enters this method once; the
	 * second call finds the name already selected and fires nothing more.
	 */
	public void changeColor(String name) {
		colorchoice.setSelectedItem(name);
		cp.changeColor((Color)colors.get(name));
		colorusage.put(where.getSelectedItem(), name);
	}

	/**
	 * The name is mapped to the swatch's current color, replacing any earlier color stored under
	 * it.
	 */
	public void nameColor(String name)
	{ 
		colors.put(name, cp.returnColor());
		colorchoice.addItem(name);
		changeColor(name);
	}


	public void itemStateChanged(ItemEvent evt) {
		String name = (String) evt.getItem();
		// A choice also reports the item that it replaces; only the chosen item is acted on.
		if (evt.getStateChange() != ItemEvent.SELECTED)
			return;
		// A usage is first mapped to its color name through colorusage.
		if (evt.getItemSelectable() == where)
		   changeColor((String)colorusage.get(name));
		else
		if (evt.getItemSelectable() == colorchoice)
		   changeColor(name);
	}

	// handle events on the bottom row --------------------------

	public void actionPerformed(ActionEvent evt) {
		String arg = evt.getActionCommand();

		// Buttons are told apart by their label text, so these strings must match the button
		// captions.
		if (arg.equals("Add color as ..")) {
			// With no name entered, the field shows a prompt and nothing is added.
			if (colorname.getText().equals(""))
			{
				colorname.setText("Name the color here.");
			}
			else
			{

				nameColor(colorname.getText());
				colorname.setText("");
			}
		}
		else
		if (arg.equals("Update")) {
			parent.sendColorsBack(colors, colorusage);
		}
		else
		if (arg.equals("Quit")) parent.dispose();

	}
}
