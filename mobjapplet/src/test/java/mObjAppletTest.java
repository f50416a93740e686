/*
 * Checks the moving-object applet in three ways. The first reads the applet's object array through
 * reflection and samples the first object's x position until it has moved right and then come
 * back. The second calls mRectangle.checkBoundary directly. The third records the widths that
 * mImage reports across successive paints for both size settings.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.Test;

public class mObjAppletTest {

	@Test
	public void objectsMoveAndTurnBackAtTheEdges() throws Exception {
		mObjApplet applet = (mObjApplet) AppletViewer.start(new String[] {"mObjApplet", "width=300", "height=200"})[0];
		// The field is read through reflection with access checks turned off, since the test has
		// no other way to reach it.
		Field f = mObjApplet.class.getDeclaredField("object");
		f.setAccessible(true);
		mPoint brick = ((mPoint[]) f.get(applet))[0];
		int last = brick.getX(), max = last;
		boolean movedRight = false, turnedBack = false;
		// Up to 500 samples 20 ms apart; turning back means x fell below the largest value seen
		// after at least one rightward step.
		for (int i = 0; i < 500 && !turnedBack; i++) {
			Thread.sleep(20);
			int x = brick.getX();
			movedRight |= x > last;
			turnedBack = movedRight && x < max;
			max = Math.max(max, x);
			last = x;
		}
		assertTrue(turnedBack);
		assertTrue(max <= applet.getWidth());
	}

	@Test
	public void checkBoundaryTurnsOnlyAStepThatWouldLeave() {
		Rectangle box = new Rectangle(0, 0, 400, 300);
		// x 348 plus width 50 reaches 398, and a step of 3 would reach 401, past 400, so dx must
		// flip; y 100 with dy 2 stays inside, so dy is kept.
		mRectangle r = new mRectangle(348, 100, 50, 20);
		r.setDelta(3, 2);
		r.checkBoundary(box);
		assertEquals(-3, r.dx);
		assertEquals(2, r.dy);
		// y 1 with dy -2 would reach -1, above the top, so dy flips to 2; x 10 - 3 = 7 stays
		// inside, so dx stays -3.
		r = new mRectangle(10, 1, 50, 20);
		r.setDelta(-3, -2);
		r.checkBoundary(box);
		assertEquals(-3, r.dx);
		assertEquals(2, r.dy);
	}

	@Test
	public void imagesPulseThroughTheirSizeTables() throws Exception {
		mObjApplet applet = (mObjApplet) AppletViewer.start(new String[] {"mObjApplet"})[0];
		Graphics g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics();
		int[] shrink = {56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 24, 28, 32, 36, 40, 44, 48, 52, 56, 60};
		int[] grow = {78, 76, 74, 72, 70, 68, 66, 64, 62, 60, 62, 64, 66, 68, 70, 72, 74, 76, 78, 80};
		for (int size = 1; size <= 2; size++) {
			// One paint is made before recording, then twenty widths are collected: size 1 runs
			// from 56 down to 20 and back to 60, and size 2 runs from 78 down to 60 and back to
			// 80.
			mImage brick = new mImage(0, 0, "brick-icon.gif", size, applet);
			brick.paint(g);
			int[] widths = new int[20];
			for (int i = 0; i < 20; i++) {
				brick.paint(g);
				widths[i] = brick.getWidth();
			}
			assertArrayEquals(size == 1 ? shrink : grow, widths);
		}
	}
}
