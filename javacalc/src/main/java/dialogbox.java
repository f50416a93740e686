/*
 * Builds a non-modal message box with a centred label and an OK button in a bottom panel, and acts
 * as that button's own listener; callers pass a frame to own it and must show it themselves.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// dialogbox.java: popUp dialog class

class dialogbox extends Dialog implements ActionListener
{
    protected Button ok;
    protected Label display;
    public dialogbox( Frame frame, String Title, String Message)
    {
            super(frame, Title, false);
    
            setLayout(new BorderLayout(15,15));
            display = new Label(Message);
            display.setAlignment(Label.CENTER);
            add(display, "Center");
    
            ok = new Button("OK");
            ok.addActionListener(this);
    
            Panel p = new Panel();
            p.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
            p.add(ok);
            add("South", p);
            // pack sizes the box to fit the label and button, so a longer message gives a wider
            // box.
            pack();
    }
    public void actionPerformed(ActionEvent evt)
    {
            // OK hides the box; disposing its owner frame, made for this box alone, releases both.
            setVisible(false);
            getOwner().dispose();
    }

}
