import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Three labelled sliders r, g and b from 0 to 255. A change tells the ColorPanel through update();
 * the values that update() itself sets, on these or the other controls, are not told back.
 */
class ColorControls extends JPanel implements ChangeListener {

	JSlider r, g, b;
	ColorPanel target;
	private static boolean updating;

	ColorControls(ColorPanel target, String l1, String l2, String l3, int v1, int v2, int v3) {
		this.target = target;
		setLayout(new GridLayout(6, 1));
		r = slider(l1, v1);
		g = slider(l2, v2);
		b = slider(l3, v3);
	}

	private JSlider slider(String label, int value) {
		JSlider s = new JSlider(0, 255, value);
		s.addChangeListener(this);
		add(new JLabel(label));
		add(s);
		return s;
	}

	public void stateChanged(ChangeEvent e) {
		if (!updating) {
			updating = true;
			target.update(this);
			updating = false;
		}
	}

	/**
	 * Sets the three values to the colour's red, green and blue, then tells the ColorPanel once.
	 */
	public void setColor(Color c) {
		updating = true;
		r.setValue(c.getRed());
		g.setValue(c.getGreen());
		b.setValue(c.getBlue());
		updating = false;
		stateChanged(null);
	}
}
