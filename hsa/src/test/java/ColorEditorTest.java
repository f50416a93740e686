/*
 * Drives the colour editor through the components the JDBC tool window builds. Before each test a
 * fresh tool is opened on this instance's JDBCGlobal, its Colors button is pressed, and the first
 * ControlPanel and ColorPanel are found by walking the ColorFrame's component tree. Every change
 * runs on the event thread through invokeAndWait, so each assertion sees the state the listeners
 * left. The tests check several links: a named colour, a usage choice or a slider move keeps the
 * swatch, the RGB and HSB controls and the usage map in step, and Update writes the colour into
 * the global config.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.Test;

/** The colour editor as the JDBC tool's window opens it. */
public class ColorEditorTest {

	/**
	 * Update stores into this config, and a form opened later takes its background from it.
	 */
	JDBCGlobal global = new JDBCGlobal();
	JDBCConnection tool;
	ColorFrame frame;
	ControlPanel controls;
	ColorPanel colors;

	@Before
	public void open() throws Exception {
		// Order matters: the Colors window exists only after the press, and window() then picks it
		// by title.
		tool = JDBCToolTest.tool(global);
		JDBCToolTest.press(tool, "Colors");
		frame = (ColorFrame) JDBCToolTest.window("Colors");
		controls = JDBCToolTest.all(frame, ControlPanel.class, new ArrayList<>()).get(0);
		colors = JDBCToolTest.all(frame, ColorPanel.class, new ArrayList<>()).get(0);
	}

	/**
	 * invokeAndWait returns only after r, and listeners it fires synchronously, have run on the
	 * event thread.
	 */
	void onEventThread(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	/**
	 * Clicks every button in the control panel whose text equals label, and does nothing when none
	 * matches. all() collects only components whose class is exactly JButton.
	 */
	void click(String label) throws Exception {
		for (JButton b : JDBCToolTest.all(controls, JButton.class, new ArrayList<>()))
			if (b.getText().equals(label))
				onEventThread(b::doClick);
	}

	/**
	 * Reads the r, g and b controls in that order, for the HSB set as well as the RGB set.
	 */
	static int[] values(ColorControls c) {
		return new int[] {c.r.getValue(), c.g.getValue(), c.b.getValue()};
	}

	@Test
	public void choosingAColourSetsTheSwatchAndBothControls() throws Exception {
		onEventThread(() -> controls.colorchoice.setSelectedItem("orange"));
		assertEquals(new Color(0xFFA500), colors.returnColor());
		assertEquals("[255, 165, 0]", java.util.Arrays.toString(values(colors.RGBcontrols)));
		// Expected hue is RGBtoHSB's hue scaled to 0..255 and truncated. For orange, 165/255/6 ≈
		// 0.108 gives 27. It is fully saturated and bright, so the other two values are 255.
		float[] hsb = Color.RGBtoHSB(255, 165, 0, null);
		assertEquals("[" + (int) (hsb[0] * 255) + ", 255, 255]", java.util.Arrays.toString(values(colors.HSBcontrols)));
		assertEquals("orange", controls.colorchoice.getSelectedItem());
	}

	@Test
	public void choosingAUsageShowsItsColour() throws Exception {
		// A usage choice shows that usage's stored colour and selects its name in the colour list.
		// Switching on to Background leaves TextColor's entry in colorusage as it was.
		onEventThread(() -> controls.where.setSelectedItem("Foreground"));
		onEventThread(() -> controls.where.setSelectedItem("TextColor"));
		assertEquals(new Color(0x000080), colors.returnColor());
		assertEquals("navy", controls.colorchoice.getSelectedItem());
		onEventThread(() -> controls.where.setSelectedItem("Background"));
		assertEquals(new Color(0xD3D3D3), colors.returnColor());
		assertEquals("navy", controls.colorusage.get("TextColor"));
	}

	@Test
	public void movingAnRgbControlMovesTheSwatchAndTheHsbControls() throws Exception {
		// From black, green at 255 gives pure green, whose hue is 120/360 × 255 = 85, with
		// saturation and brightness at 255.
		onEventThread(() -> controls.colorchoice.setSelectedItem("black"));
		onEventThread(() -> colors.RGBcontrols.g.setValue(255));
		assertEquals(Color.green, colors.returnColor());
		assertEquals("[85, 255, 255]", java.util.Arrays.toString(values(colors.HSBcontrols)));
		// The HSB g control is saturation; setting it to 0 at full brightness turns green into
		// white.
		onEventThread(() -> colors.HSBcontrols.g.setValue(0));
		assertEquals("[255, 255, 255]", java.util.Arrays.toString(values(colors.RGBcontrols)));
	}

	@Test
	public void addColorAsNamesTheSwatchColourOrAsksForAName() throws Exception {
		// Pressed before any name is typed, the button only puts a prompt into the name field.
		// Once a name is typed, it stores the swatch colour under it, selects it and empties the
		// field.
		click("Add color as ..");
		assertEquals("Name the color here.", controls.colorname.getText());
		onEventThread(() -> colors.changeColor(new Color(10, 20, 30)));
		onEventThread(() -> controls.colorname.setText("mine"));
		click("Add color as ..");
		assertEquals(new Color(10, 20, 30), controls.colors.get("mine"));
		assertEquals("mine", controls.colorchoice.getSelectedItem());
		assertEquals("", controls.colorname.getText());
	}

	@Test
	public void updateGivesTheToolTheNewColourAndQuitCloses() throws Exception {
		// Choosing a colour changes only the editor; the config keeps light gray for Background
		// until Update.
		onEventThread(() -> controls.where.setSelectedItem("Background"));
		onEventThread(() -> controls.colorchoice.setSelectedItem("orange"));
		assertEquals(new Color(0xD3D3D3), global.getConfig().getColor("Background"));
		click("Update");
		assertEquals(new Color(0xFFA500), global.getConfig().getColor("Background"));
		// A form opened after Update takes the new background, so the change reaches windows made
		// later.
		JDBCToolTest.press(tool, "Columns");
		Frame form = JDBCToolTest.window("Column Meta Data");
		assertEquals(new Color(0xFFA500), form.getBackground());
		// Quit disposes the editor frame, so it is no longer displayable.
		click("Quit");
		assertTrue(!frame.isDisplayable());
	}
}
