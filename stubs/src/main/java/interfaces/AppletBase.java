/*
 * Stand-in for the applet base class of the Tango collaboration system, whose server can't be had
 * here. All participants that register in this JVM form one session: the first is answered master,
 * the others slave, and what one sends is handed to every other participant's receive().
 */
package interfaces;

import java.applet.Applet;
import java.util.Vector;

import messages.AppEventMessage;
import messages.CAppAnswerEventMessage;

public class AppletBase extends Applet {

	private static final Vector participants = new Vector();

	public void register() {
		boolean master;
		synchronized (participants) {
			master = participants.isEmpty();
			participants.addElement(this);
		}
		receive(new CAppAnswerEventMessage(1, master));
	}

	public void send(AppEventMessage message) {
		Object[] all = participants.toArray();
		for (int i = 0; i < all.length; i++)
			if (all[i] != this)
				((AppletBase) all[i]).receive(message);
	}

	public void receive(AppEventMessage message) {
	}
}
