/*
 * Stand-in for a browser's applet host, which these machines lack: it shows each applet class named
 * on the command line in a window of its own, hands it the name=value parameters given there, and
 * starts it as a browser does: init before the window shows, then start and the keyboard focus. The
 * document base and code base are the folder (or jar) that holds the applet's classes. Closing a
 * window ends the program.
 *
 *   java -cp stubs/target/classes:PART/target/classes AppletViewer CLASS [CLASS ...] [name=value ...]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;

public class AppletViewer implements AppletStub, AppletContext {

	private static final Vector applets = new Vector();
	private final Hashtable params;
	private final URL base;

	AppletViewer(Hashtable params, URL base) {
		this.params = params;
		this.base = base;
	}

	public static void main(String[] args) throws Exception {
		start(args);
	}

	/** Opens the named applets and returns them in command line order. */
	public static Applet[] start(String[] args) throws Exception {
		Hashtable params = new Hashtable();
		Vector names = new Vector();
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq > 0)
				params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
			else
				names.addElement(args[i]);
		}
		int width = Integer.parseInt((String) params.getOrDefault("width", "500"));
		int height = Integer.parseInt((String) params.getOrDefault("height", "400"));
		Applet[] started = new Applet[names.size()];
		for (int i = 0; i < started.length; i++) {
			Class c = Class.forName((String) names.elementAt(i));
			String where = c.getProtectionDomain().getCodeSource().getLocation().toString();
			URL base = new URL(where.endsWith(".jar") ? "jar:" + where + "!/" : where);
			final Applet applet = (Applet) c.getDeclaredConstructor().newInstance();
			applet.setStub(new AppletViewer(params, base));
			applets.addElement(applet);
			Frame frame = new Frame(c.getName());
			frame.add("Center", applet);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					applet.stop();
					applet.destroy();
					System.exit(0);
				}
			});
			frame.setSize(width, height);
			frame.setLocation(30 + i * (width + 20), 30);
			frame.addNotify();
			frame.validate();
			applet.setVisible(false);
			applet.init();
			applet.setVisible(true);
			frame.setVisible(true);
			applet.start();
			applet.requestFocus();
			started[i] = applet;
		}
		return started;
	}

	// AppletStub

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return (String) params.get(name.toLowerCase());
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		try {
			Image image = ImageIO.read(url);
			if (image != null)
				return image;
		} catch (Exception e) {
			System.err.println("AppletViewer: cannot read " + url + ": " + e);
		}
		return Toolkit.getDefaultToolkit().createImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		return applets.elements();
	}

	public void showDocument(URL url) {
		System.out.println("showDocument: " + url);
	}

	public void showDocument(URL url, String target) {
		showDocument(url);
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return null;
	}
}
