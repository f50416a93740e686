/*
 * Listens for the credits button, opening the credits dialog through popUp and then calling stop
 * on the applet it holds.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// creditHandler.java: Handler for credit button
class creditHandler implements
ActionListener {
    javaCalc applet;
    public creditHandler(javaCalc theapplet)
    {
        applet = theapplet;
    }
    public void 
    actionPerformed(ActionEvent evt)
    {
        popUp.credits();
        applet.stop();
    }
}
