import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class thrTest {

	/** Types a and b into the window that the applet host opens, as a user does, without a click. */
	@Test
	public void keysTypedIntoItsWindowPrintHiThere() throws Exception {
		String out = ConsoleProgramsTest.run("", () -> {
			Applet applet = AppletViewer.start(new String[] {"thr"})[0];
			Robot robot = new Robot();
			robot.setAutoDelay(50);
			for (int i = 0; i < 50 && !((Window) applet.getParent()).isFocused(); i++)
				robot.delay(100);
			for (int key : new int[] {KeyEvent.VK_A, KeyEvent.VK_B}) {
				robot.keyPress(key);
				robot.keyRelease(key);
			}
			robot.waitForIdle();
		});
		assertEquals("Hi there 97\nHi there 98", out.trim().replace("\r", ""));
	}
}
