import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class thrTest {

	@Test
	public void keyPressPrintsHiThere() throws Exception {
		Applet applet = AppletViewer.start(new String[] {"thr"})[0];
		String out = ConsoleProgramsTest.run("", () -> EventQueue.invokeAndWait(() -> applet.dispatchEvent(
				new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'))));
		assertEquals("Hi there 97", out.trim());
	}
}
