/*
 * Stand-in for the Tango collaboration system's application event message: a type and its data.
 */
package messages;

public class AppEventMessage {

	private final int type;
	private final byte[] data;

	public AppEventMessage(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public byte[] getData() {
		return data;
	}

	public int getLen() {
		return data.length;
	}
}
