/*
 * Shows a color swatch beside two ColorControls, one for red, green and blue and one for hue,
 * saturation and brightness, and keeps the two in step. Each ColorControls calls update with
 * itself. update rebuilds the color from that control's three values, paints the swatch and writes
 * the converted values into the other control. The swatch background is the current color, which
 * returnColor hands out.
 */
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;

class ColorPanel extends JPanel {

	ColorControls RGBcontrols, HSBcontrols;
	JPanel swatch;


	/**
	 * Starts at black, so every slider begins at 0; the initial HSB values are scaled to 0..360
	 * and 0..100.
	 */
	ColorPanel() {

	    Color initialColor = new Color(0, 0, 0);
	    float[] hsbcolor = Color.RGBtoHSB(initialColor.getRed(),
					      initialColor.getGreen(), initialColor.getBlue(),
					      new float[3]);
	    setLayout(new GridLayout(1, 3, 10, 10));

	    swatch = new JPanel();
	    swatch.setBackground(initialColor);

	    RGBcontrols = new ColorControls(this, "Red", "Green", "Blue",
					    initialColor.getRed(),
					    initialColor.getGreen(),
					    initialColor.getBlue());

	    HSBcontrols = new ColorControls(this, "Hue", "Saturation", "Brightness",
					    (int) (hsbcolor[0] * 360),
					    (int) (hsbcolor[1] * 100),
					    (int) (hsbcolor[2] * 100));

	    add(swatch);
	    add(RGBcontrols);
	    add(HSBcontrols);
	}


	public Insets  getInsets() {
	    return new Insets(10, 10, 10, 10);
	}


	public void changeColor(Color newc) {
	    RGBcontrols.setColor(newc);
	}


	public Color  returnColor() {
	    return swatch.getBackground();
	}


	void update(ColorControls from) {
	    // Only the RGB controls object counts as the RGB side; any other caller is handled as the
	    // HSB side.
	    if (from == RGBcontrols) {
		Color color = new Color(from.r.getValue(),
					from.g.getValue(),
					from.b.getValue());
		swatch.setBackground(color);
		float[] hsbvals =
		    Color.RGBtoHSB(color.getRed(),
				   color.getGreen(),
				   color.getBlue(), new float[3]);
		// HSB fractions in 0..1 are scaled to 0..255 and truncated. For example, pure red
		// (255,0,0) gives HSB (0,1,1), which sets the HSB sliders to 0, 255, 255.
		hsbvals[0] *= 255;
		hsbvals[1] *= 255;
		hsbvals[2] *= 255;
		HSBcontrols.r.setValue((int) hsbvals[0]);
		HSBcontrols.g.setValue((int) hsbvals[1]);
		HSBcontrols.b.setValue((int) hsbvals[2]);

	    }
	    else {
		// Slider values are read back as fractions of 255, the inverse of the scaling in the RGB
		// branch.
		Color color =
		    Color.getHSBColor(from.r.getValue() / 255.0f,
				      from.g.getValue() / 255.0f,
				      from.b.getValue() / 255.0f);
		swatch.setBackground(color);
		RGBcontrols.r.setValue(color.getRed());
		RGBcontrols.g.setValue(color.getGreen());
		RGBcontrols.b.setValue(color.getBlue());
	    }
	    swatch.repaint();
	}
}
