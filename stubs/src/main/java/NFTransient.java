/*
 * Stand-in for the NF widget set's transient window, which can't be had: a window around a panel
 * with OK, Apply and Cancel buttons. A press (or closing the window, as Cancel) is told to the
 * observer through an NFWindowCB, with this window as the argument; getWhich() then answers
 * 1 for OK, 2 for Apply and 3 for Cancel.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observer;

public class NFTransient extends Frame implements ActionListener {

	private final Button ok = new Button("OK");
	private final Button apply = new Button("Apply");
	private final Button cancel = new Button("Cancel");
	private final Panel buttons = new Panel(new FlowLayout());
	private final NFWindowCB callback = new NFWindowCB();
	private Object userData;
	private int which;

	public NFTransient(Panel panel, Observer observer) {
		add("Center", panel);
		add("South", buttons);
		buttons.add(ok);
		buttons.add(apply);
		buttons.add(cancel);
		ok.addActionListener(this);
		apply.addActionListener(this);
		cancel.addActionListener(this);
		callback.addObserver(observer);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				press(3);
				hide();
			}
		});
	}

	public void actionPerformed(ActionEvent e) {
		press(e.getSource() == ok ? 1 : e.getSource() == apply ? 2 : 3);
	}

	private void press(int button) {
		which = button;
		callback.sendUpdate(this);
	}

	public int getWhich() {
		return which;
	}

	public void setOKString(String label) {
		ok.setLabel(label);
	}

	public void setApplyString(String label) {
		apply.setLabel(label);
	}

	public void setCancelString(String label) {
		cancel.setLabel(label);
	}

	public void showCancelButton(boolean show) {
		cancel.setVisible(show);
	}

	public void setColors(Color background, Color foreground) {
		setBackground(background);
		setForeground(foreground);
	}

	public void setFonts(Font font) {
		ok.setFont(font);
		apply.setFont(font);
		cancel.setFont(font);
	}

	public void setUserData(Object data) {
		userData = data;
	}

	public void show() {
		pack();
		super.show();
	}
}
