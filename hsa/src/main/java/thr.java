/*
 * An applet whose mouseDown handler sleeps in 100 ms steps for as long as running stays true, and
 * whose keyDown handler prints the key code.
 */
import java.applet.Applet;
import java.awt.Event;

public class thr extends Applet {
	boolean running;

	public thr() {
		running = true;
	}

	public void init() {
	};

	public boolean mouseDown(Event evt, int x, int y) {
		while (running) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		return true;
	}

	public boolean keyDown(Event e, int key) {
		System.out.println("Hi there " + key);
		return true;
	}

}
