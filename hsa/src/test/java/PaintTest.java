/*
 * Starts two Paint applets of one session through AppletViewer and draws on the first by
 * dispatching button and mouse events to its canvas on the event thread. render paints a
 * participant's canvas over a blue 300x200 image, so blue means nothing was drawn there and black
 * means a shape. assertSameOnBoth compares every pixel with the second participant's rendering,
 * showing each shape reached it. Before each test both boards are cleared and fill mode restored,
 * since some tests turn it off.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Two participants of one session, each in the applet host stand-in; the first one is drawn on. */
public class PaintTest {

	static Paint one, two;
	/**
	 * Both in the same packed form getRGB returns, with alpha set.
	 */
	static final int BLACK = Color.black.getRGB(), BLUE = Color.blue.getRGB();

	@BeforeClass
	public static void open() throws Exception {
		java.applet.Applet[] applets = AppletViewer.start(new String[] {"Paint", "Paint", "width=400", "height=300"});
		one = (Paint) applets[0];
		two = (Paint) applets[1];
	}

	@Before
	public void clear() throws Exception {
		press("Clear");
		// Draw toggles fill; pressing it when fill is off makes every test start in fill mode.
		if (!one.c.fill)
			press("Draw");
	}

	static void dispatch(Component target, java.awt.AWTEvent event) throws Exception {
		EventQueue.invokeAndWait(() -> target.dispatchEvent(event));
	}

	/** Presses the button that was made with this label. */
	static void press(String key) throws Exception {
		// Buttons are found by the key they were made with, because the Draw button's label
		// switches between Draw and Fill.
		Button b = (Button) one.buttons.get(key);
		dispatch(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static void drag(int x0, int y0, int x1, int y1) throws Exception {
		// A press, a drag to the midpoint, a drag to the end and a release, all with button 1
		// held.
		int[][] steps = {{MouseEvent.MOUSE_PRESSED, x0, y0}, {MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2},
				{MouseEvent.MOUSE_DRAGGED, x1, y1}, {MouseEvent.MOUSE_RELEASED, x1, y1}};
		for (int[] s : steps)
			dispatch(one.c, new MouseEvent(one.c, s[0], 0, InputEvent.BUTTON1_DOWN_MASK, s[1], s[2], 1, false, MouseEvent.BUTTON1));
	}

	static BufferedImage render(Paint p) {
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.blue);
		g.fillRect(0, 0, 300, 200);
		// Paints the canvas straight onto the image, with no screen involved.
		p.c.paint(g);
		return image;
	}

	static void assertSameOnBoth(BufferedImage image) {
		assertArrayEquals(image.getRGB(0, 0, 300, 200, null, 0, 300), render(two).getRGB(0, 0, 300, 200, null, 0, 300));
	}

	@Test
	public void eachShapeIsDrawnAndAppearsAtTheOtherParticipant() throws Exception {
		press("Rect");
		drag(20, 20, 60, 50);
		press("Circ");
		drag(80, 20, 120, 60);
		press("Round");
		// Dragged from lower right to upper left; the centre of the box 140..200 by 20..60 must
		// still be filled.
		drag(200, 60, 140, 20);
		press("Line");
		drag(20, 100, 120, 100);
		BufferedImage image = render(one);
		assertEquals(BLACK, image.getRGB(40, 35));
		assertEquals(BLACK, image.getRGB(100, 40));
		// The bounding-box corner stays blue, so a circle was filled, not a square.
		assertEquals(BLUE, image.getRGB(81, 21));
		assertEquals(BLACK, image.getRGB(170, 40));
		// The rounded rectangle leaves its corner pixel unpainted.
		assertEquals(BLUE, image.getRGB(141, 21));
		assertEquals(BLACK, image.getRGB(70, 100));
		// The line is thin: 3 pixels below it is background.
		assertEquals(BLUE, image.getRGB(70, 103));
		assertSameOnBoth(image);
	}

	@Test
	public void drawAndFillToggleOnBothParticipants() throws Exception {
		press("Rect");
		// Draw turns off fill on both participants, and both buttons' labels turn to Fill.
		press("Draw");
		assertEquals("Fill", ((Button) one.buttons.get("Draw")).getLabel());
		assertEquals("Fill", ((Button) two.buttons.get("Draw")).getLabel());
		assertFalse(one.c.fill || two.c.fill);
		drag(20, 20, 60, 50);
		BufferedImage image = render(one);
		// In outline mode the inside stays blue while the left edge at x = 20 is black.
		assertEquals(BLUE, image.getRGB(40, 35));
		assertEquals(BLACK, image.getRGB(20, 35));
		assertSameOnBoth(image);
		press("Draw");
		assertEquals("Draw", ((Button) two.buttons.get("Draw")).getLabel());
		assertTrue(one.c.fill && two.c.fill);
	}

	@Test
	public void redrawKeepsTheShapesAndClearEmptiesBothBoards() throws Exception {
		press("Rect");
		drag(20, 20, 60, 50);
		// Redraw keeps the shapes on both boards.
		press("Redraw");
		assertEquals(BLACK, render(one).getRGB(40, 35));
		assertEquals(BLACK, render(two).getRGB(40, 35));
		press("Clear");
		assertEquals(BLUE, render(one).getRGB(40, 35));
		assertEquals(BLUE, render(two).getRGB(40, 35));
	}

	@Test
	public void firstParticipantIsMasterTheOtherSlave() {
		assertTrue(one.isMaster());
		assertFalse(two.isMaster());
	}
}
