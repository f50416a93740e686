/*
 * Runs a four-function integer calculator as an applet. init lays out a read-only display, a
 * four-by-four key grid and a credits button, and wires the keys to four inner listeners that each
 * hold this applet. Digit keys build a number in the display. An operator key moves that number
 * into accum, stores its label in op and clears the display, and '=' combines accum with the newly
 * typed number by op and shows the result. Errors and warnings open through popUp's static
 * dialogs, which do not block the handler that opens them.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;

// javaCalc.java: Implementation of Integer Calculator

 public class javaCalc extends Applet
{
    private Button
    button0,button1,button2,
    button3,button4,button5,
    button6,button7,button8,
    button9,add,sub,mult,div,
    equ,clear;

    /**
     * These hold the left operand and the pending operator label between button presses. The
     * operator stays null until an operator button is pressed. BigInteger holds all 20 digits that
     * the display allows.
     */
    private BigInteger accum = BigInteger.ZERO;
    private String op = null;
    /**
     * Package-private so the inner handlers can read and set its text directly; it holds the entry
     * being typed or the last result.
     */
    TextField display;
    public BigInteger getAccum()
    {
        return accum;
    }
    
    /**
     * Null until the first operator press. '=' leaves the display untouched while it is null,
     * because no branch matches.
     */
    public String getOp()
    {
        return op;
    }

    
    public void
    init()
    {
        setLayout(new BorderLayout());

		// Display Screen
        display = new TextField(20);
        display.setEditable(false);
        add(display, "North");

		// Numbers 0 - 9
        button0 = new Button("0");
        button1 = new Button("1");
        button2 = new Button("2");
        button3 = new Button("3");
        button4 = new Button("4");
        button5 = new Button("5");
        button6 = new Button("6");
        button7 = new Button("7");
        button8 = new Button("8");
        button9 = new Button("9");
        
        // One listener serves all ten digit keys and tells them apart by the label of the button
        // that fired.
        NumberHandler nhandler = new NumberHandler(this);
        button0.addActionListener(nhandler);
        button1.addActionListener(nhandler);
        button2.addActionListener(nhandler);
        button3.addActionListener(nhandler);
        button4.addActionListener(nhandler);
        button5.addActionListener(nhandler);
        button6.addActionListener(nhandler);
        button7.addActionListener(nhandler);
        button8.addActionListener(nhandler);
        button9.addActionListener(nhandler);

		// Control Keys
        		clear = new Button("C");
        		ClearHandler chandler = new ClearHandler(this);
        		clear.addActionListener(chandler);

        		add = new Button("+");
        		sub = new Button("-");
        		mult = new Button("*");
        		div = new Button("/");
        		OpHandler ohandler = new OpHandler(this);
        		add.addActionListener(ohandler);
        		sub.addActionListener(ohandler);
        		mult.addActionListener(ohandler);
        		div.addActionListener(ohandler);

        		equ = new Button("=");
        		EqualHandler ehandler = new EqualHandler(this);
        		equ.addActionListener(ehandler);


        		Panel p = new Panel();
        		// With four rows fixed, GridLayout derives four columns for the sixteen keys, so
        		// the adds below fill rows left to right as 9 8 7 +, 6 5 4 -, 3 2 1 *, C 0 = /.
        		p.setLayout(new GridLayout(4, 1));
        		p.add(button9);
        		p.add(button8);
        		p.add(button7);
        		p.add(add);
        		p.add(button6);
        		p.add(button5);
        		p.add(button4);
        		p.add(sub);
        		p.add(button3);
        		p.add(button2);
        		p.add(button1);
        		p.add(mult);
        		p.add(clear);
        		p.add(button0);
        		p.add(equ);
        		p.add(div);
        		add(p, "Center");

        		// Credits sit below the key grid.
        		Button credits = new Button("Credits");
        		credits.addActionListener(new creditHandler(this));
        		add(credits, "South");
    }

    public void
    setAccum(BigInteger acc)
    {
        accum = acc;
    }

    public void
    setOp(String ops)
    {
        op = ops;
    }

    // Number Button Handler
    class NumberHandler implements
    ActionListener {
        javaCalc applet;
        public NumberHandler(javaCalc theapplet)
        {
                applet = theapplet;
        }

        /**
         * Appends the pressed digit to the display text; an empty display, as after C or an
         * operator, just takes the digit. At 20 characters the digit is dropped and the overflow
         * dialog opens instead.
         */
        public void actionPerformed(ActionEvent evt)
        {
            String num = applet.display.getText();
            String label =
            ((Button) evt.getSource()).getLabel();
            
            // Removes Leading Zero
            if (num.length() == 1) {
                // A lone 0 is replaced rather than extended, so pressing 0 then 7 shows 7, while 1
                // then 7 shows 17.
                if (num.charAt(0) == '0')
                    applet.display.setText(label);
                else
                    applet.display.setText(num + label);
            }
            else if (num.length() == 20)
                popUp.overFlow();
            else
                applet.display.setText(num + label);
        }
    }

    // Clear Button Handler
    class ClearHandler implements
    ActionListener {
        javaCalc applet;
        public ClearHandler(javaCalc theapplet)
        {
            applet = theapplet;
        }

        /**
         * Resets the left operand and empties the display but keeps op, so with '+' pending, C, 5
         * and '=' show 5 (0 + 5).
         */
        public void actionPerformed(ActionEvent evt)
        {
            applet.setAccum(BigInteger.ZERO);
            applet.display.setText(null);
        }
    }

    // Operator Button Handler
    class OpHandler implements
    ActionListener {
        javaCalc applet;
        public OpHandler(javaCalc theapplet)
        {
            applet = theapplet;
        }

        public void actionPerformed(ActionEvent evt)
        {
            // The current entry becomes the left operand. Clearing the display lets the next
            // digits form the right operand. With the display empty, the left operand is kept and
            // only the operator changes.
            if (applet.display.getText().length() > 0)
                applet.setAccum(new BigInteger(applet.display.getText()));
            applet.setOp(((Button) evt.getSource()).getLabel());
            applet.display.setText(null);
        }
    }

    // '=' Button Handler
    class EqualHandler implements ActionListener {
        javaCalc applet;
        public EqualHandler(javaCalc theapplet) {
            applet = theapplet;
        }

        /**
         * The result goes only to the display, and accum keeps the old left operand. The next
         * operator press takes the shown result as its new left operand: 12 + 30 = shows 42, then
         * * stores 42 in accum.
         */
        public void actionPerformed(ActionEvent evt)
        {
            String op = applet.getOp();
            BigInteger accum = applet.getAccum();
            BigInteger nextNumber = new BigInteger(applet.display.getText());
            if (op == "+") {
                applet.display.setText(accum.add(nextNumber).toString());
            }

            else if (op == "-")
                applet.display.setText(accum.subtract(nextNumber).toString());
            
            else if (op == "/") {
                // Check for Division by Zero
                if (nextNumber.signum() == 0) {
                    // A zero divisor shows the error and returns before divide, which would throw
                    // ArithmeticException, so the display keeps 0 and accum is untouched.
                    popUp.divByZero();
                    return;
                }
                // Warns Integer Division
                else if (accum.compareTo(nextNumber) < 0)
                    popUp.intDiv();
                else if (accum.remainder(nextNumber).signum() != 0) 
                    popUp.intDiv();

                // Resets accum to hold integer result 
                accum = accum.divide(nextNumber);
                // divide truncates toward zero, so 7 / 2 shows 3 after the warning raised by its
                // remainder of 1. 2 / 7 warns through the first test and shows 0.
                applet.display.setText(accum.toString());
            }

            else if (op == "*")
                applet.display.setText(accum.multiply(nextNumber).toString());
        }
    }

}
