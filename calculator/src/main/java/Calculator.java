import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Calculator extends Applet implements ActionListener
{
	
	//Vaieables that will be used
  private String currentOperation;
  private String currentText;
  private int accumulator;    //Accumilator
  private TextField display;  //Display Feild

  private Button[] operator;  //Operator Buttons
  private Button[] number;		//Numpad Buttons
  private Button clear;  			//Clear Button


  //Array of Operators
  private String[] operatorNames = {"/", "*", "-", "=", "+"};

  //Method that is Called when a action is preformed
  public void actionPerformed(ActionEvent event)
  {
	  
	  //When Event is a Addition then this happens--Updates Display--
		  if(event.getSource()== operator[4])
		  {
			  // A pending operation is completed first, as '=' does, so its result is the left operand.
			  if(!currentOperation.equals("")) actionPerformed(new ActionEvent(operator[3], event.getID(), "="));
			  // Integer.parseInt throws NumberFormatException if the display is empty or holds
			  // non-digit text.
			  accumulator+=Integer.parseInt(display.getText());
			  currentOperation="addition";
			  currentText="";
			  display.setText(currentText);
		  }
		  
	  //When Event is a Subtraction then this happens--Updates Display--
		  if(event.getSource()== operator[2])
		  {
			  if(!currentOperation.equals("")) actionPerformed(new ActionEvent(operator[3], event.getID(), "="));
			  accumulator+=Integer.parseInt(display.getText());
			  currentOperation="subtraction";
			  currentText="";
			  display.setText(currentText);
		  }
		  
	  //When Event is a Multiplication then this happens--Updates Display--
		  if(event.getSource()== operator[1])
		  {  
			  if(!currentOperation.equals("")) actionPerformed(new ActionEvent(operator[3], event.getID(), "="));
			  accumulator+=Integer.parseInt(display.getText());
			  currentOperation="multiplication";
			  currentText="";
			  display.setText(currentText);
		  }
		  
	  //When Event is a Division then this happens--Updates Display--
		  if(event.getSource()== operator[0])
		  {  
			  if(!currentOperation.equals("")) actionPerformed(new ActionEvent(operator[3], event.getID(), "="));
			  accumulator+=Integer.parseInt(display.getText());
			  currentOperation="division";
			  currentText="";
			  display.setText(currentText);
		  }
		  
	  //When Event is a Equals then this happens--Updates Display--
		  if(event.getSource()== operator[3])
		  {  
			  
			  //If Last Operation is a Addition perform addition and update display
			  if(currentOperation=="addition")
			  { 
				  accumulator+=Integer.parseInt(display.getText());
				  currentText=Integer.toString(accumulator);
			  }
			  
			  //If Last Operation is Subtractoin perform subtractoin and update display
			  if(currentOperation=="subtraction")
			  { 
				  accumulator-=Integer.parseInt(display.getText());
				  currentText=Integer.toString(accumulator);
			  }
			  
			  //If Last Operation is Multiplication perform Multiplication and update display
			  if(currentOperation=="multiplication")
			  { 	  
				  // int arithmetic wraps silently on overflow.
				  accumulator*=Integer.parseInt(display.getText());
				  currentText=Integer.toString(accumulator);			  
			  }
			  
			  //If Last Operation is Division perform Division and update display
			  if(currentOperation=="division")
			  { 
				  // This check runs first because int division by zero throws ArithmeticException.
				  if(Integer.parseInt(display.getText())==0)
				  {
					  currentText="Can't divide by Zero. Hit Clear";
				  }else{
					  accumulator/=Integer.parseInt(display.getText());
					  currentText=Integer.toString(accumulator);
				  }
			  }
			  
			  //Braodcast the display state
			  display.setText(currentText);
			  // The result stays on the display for the next operator to take, so nothing is pending.
			  accumulator=0;
			  currentOperation="";
		
		  }
		  
	  //Numpad Functionality			  
		  for(int j=0;j<=9;j++)
		  {
			  // A button's index equals its digit, because init labels button i with i.
			  if(event.getSource()== number[j])
			  { 
				  // Digits are appended as text, so pressing 1 then 2 gives "12".
				  currentText=currentText.concat(Integer.toString(j));
				  display.setText(currentText);
			  }
		  }	
		  
	  //Clear button functionality
		  if(event.getSource()==clear)
		  {
			  currentText="";
			  // Zeroing the accumulator and the pending operation makes the next operator press start
			  // from the typed value alone.
			  accumulator=0;
			  currentOperation="";
			  display.setText(currentText);
		  }
  }

  public void init()
{
	 
  //Set fields to defult values
    accumulator = 0;
    // The "North" and "Center" strings passed to add only take effect under BorderLayout.
    this.setLayout(new BorderLayout());
    currentText="";
    currentOperation="";
    operator = new Button[5];   //Initalize Operator Buttons
    number=new Button[10];			//Initalize Number Buttons
    display= new TextField(); 	//Initalize Display
    // With the display read-only, only the buttons can change its text.
    display.setEditable(false);	//Display is not Editable
    clear=new Button("Clear"); //initalize clear button
    Container p2=new Panel();       //Panel to hold the Numpad and Operator buttons
    //Making Operator Buttons
    for(int i=0;i<5;i++){
      // The operatorNames order fixes each button's index, and actionPerformed relies on it: 0 is
      // "/", 1 is "*", 2 is "-", 3 is "=" and 4 is "+".
      operator[i] = new Button(operatorNames[i]);
      operator[i].addActionListener(this);
     }
     //Add numbers to Numpad Buttons
    for(int i=0;i<=9;i++)
    {
    	number[i] = new Button(Integer.toString(i));	//Label Buttons with their numbers
    	number[i].addActionListener(this);					//Add ActionListener to Button
    }
    
    // The grid fills row by row with exactly 16 buttons: 7 8 9 /, 4 5 6 *, 1 2 3 -, then 0 Clear =
    // +. The add order below therefore sets the on-screen layout.
    p2.setLayout(new GridLayout(4,4));								//Set Numpad layout to a 4x4 Grid	
    
    //Adding buttons to Grid For... 
    
    //the 7,8,9 Buttons
    for(int i=7;i<=9;i++)
    {
    	p2.add(number[i]);
    }
    p2.add(operator[0]);			//Add Division Operator
   //the 4,5,6 buttons
    for(int i=4;i<=6;i++)
    {
    	p2.add(number[i]);
    }  
    p2.add(operator[1]); 			//Add Multiplication Operator
   //the 1,2,3 Buttons
    for(int i=1;i<=3;i++)
    {
    	p2.add(number[i]);
    }
    p2.add(operator[2]); 			//Add Subtraction Operator
    p2.add(number[0]); 				//Add 0 Button    
    clear.addActionListener(this); //Adding Action Listener to "Clear"
    p2.add(clear);							//Add the "Clear" Button
    p2.add(operator[3]);				//Add the "=" Button
    p2.add(operator[4]);				//Add the "+" Button
  
  //Add items to Applet
    this.add("North", display);		//Display
    this.add("Center",p2);				//NumPad
  }
  
}
