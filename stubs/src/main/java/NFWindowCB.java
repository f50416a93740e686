/*
 * Stand-in for the NF widget set's window callback, which can't be had: an Observable that tells
 * its observers of an object.
 */
import java.util.Observable;

public class NFWindowCB extends Observable {

	public void sendUpdate(Object obj) {
		setChanged();
		notifyObservers(obj);
	}
}
