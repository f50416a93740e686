/*
 * Opens the calculator's message boxes: each static method makes a new Frame to own one dialogbox
 * and shows it, and the box's OK button later disposes that frame. The strings below are the
 * message bodies, and error and warning also serve as title prefixes, so divByZero gets the title
 * 'ERROR: Division by Zero'.
 */
import java.awt.Frame;

// popUp.java: Custom popUp dialog messages
 public class popUp {

    // Dialog Body Text
    protected static String error = "ERROR:";
    protected static String warning = "WARNING:";
    protected static String divByZero = "Division by ZERO";
    protected static String intDiv = "This calculator implements INTEGER division";
    protected static String overFlow = "OVERFLOW: Maximum of 20 digits allowed";

    // Credit Dialog Body
    public static void credits()
    {
        Frame frame = new Frame("Credits");
        dialogbox box = new dialogbox( frame, "Credits", "Alex Sample " );
        // The box is non-modal, so show returns and the calling handler carries on at once.
        box.show();
    }

    // Division by Zero Error
    public static void divByZero()
    {
        Frame frame = new Frame(error);
        dialogbox box = new dialogbox( frame, 
        error + " Division by Zero", 
        divByZero );
        box.show();
    }

    // Integer division warning
    public static void intDiv()
    {
        Frame frame = new Frame(warning);
        dialogbox box = new dialogbox( frame, 
        warning + " Integer Division", 
        intDiv );
        box.show();
    }

    // Digit overflow error
    public static void overFlow()
    {
        Frame frame = new Frame(error);
        dialogbox box = new dialogbox( frame, 
        error + " Overflow", 
        overFlow );
        box.show();
    }
}
