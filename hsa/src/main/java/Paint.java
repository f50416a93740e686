/*
 * Runs a shared paint applet: a west column of seven buttons picks the drawing mode, a status
 * label shows the last choice, and a DrawCanvas fills the centre. A local button press goes
 * through action, which broadcasts it as "button <label>" through tangoSend and then applies it.
 * receive decodes messages from other participants and replays them: button presses go back
 * through action with a null event, and mouse commands go straight to the canvas. Answer events of
 * type 30 update the Master flag instead.
 */
import interfaces.AppletBase;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.StringTokenizer;

import messages.AppEventMessage;
import messages.CAppAnswerEventMessage;

public class Paint extends AppletBase {

  /**
   * Starts true and is overwritten only by a type 30, answer type 1 message in receive.
   */
  boolean Master = true;
  /**
   * Set back to true after each message that receive handles without an exception.
   */
  boolean myOwnAction = true;


  Label Status;
  DrawCanvas c;
  /**
   * Keyed by each button's first label, so the Draw button can still be found while it reads
   * "Fill".
   */
  Hashtable buttons;

  public void init() {
    // Anmelden
    super.register();

    setLayout(new BorderLayout());
    setBackground(Color.gray);
    setForeground(Color.black);


    Panel p=new Panel();

    // Seven rows and any number of columns gives one row per button.
    p.setLayout(new GridLayout(7,0));

    buttons=new Hashtable();

    buttons.put("Rect", new Button("Rect"));

    buttons.put("Round", new Button("Round"));

    buttons.put("Circ", new Button("Circ"));
    buttons.put("Line", new Button("Line"));
    buttons.put("Draw", new Button("Draw"));
    buttons.put("Redraw", new Button("Redraw"));
    buttons.put("Clear", new Button("Clear"));

    // Adding in this fixed order sets the top-to-bottom button order, which Hashtable iteration
    // would not guarantee.
    p.add( (Button) buttons.get("Rect") );
    p.add( (Button) buttons.get("Round") );
    p.add( (Button) buttons.get("Circ") );
    p.add( (Button) buttons.get("Line") );
    p.add( (Button) buttons.get("Draw") );
    p.add( (Button) buttons.get("Redraw") );
    p.add( (Button) buttons.get("Clear") );

    this.add("West",p);

    Status=new Label("Status Line");

    Panel panel = new Panel();
    panel.setBackground(Color.gray);
    panel.add(Status);
    this.add("South",panel);

    c=new DrawCanvas(this);
    c.setBackground(Color.blue);
    this.add("Center",c);
  }

  public void paint( Graphics g ){
       c.paint(g);
  }

  public boolean action( Event e, Object o ){

    String label = (String)o;

    // Only Button actions are handled; any other target is consumed without being broadcast. A null
    // event is a press that receive replays from another participant: it is not sent on.
    if( e != null && !(e.target instanceof Button) ){
      return true;
    }

    // Only local presses are broadcast, so a replayed press is not echoed back to the others.
    if( e != null )
      tangoSend("button "+label);

    Status.setText(label);
    // Draw and Fill toggle one button: pressing "Draw" relabels it "Fill" and clears c.fill, and
    // pressing "Fill" does the reverse. Every other label, Redraw and Clear included, becomes the
    // canvas draw mode.
    if(label.equals("Draw")){
      ((Button) this.buttons.get("Draw")).setLabel("Fill");
      c.fill = false;
    }else if(label.equals("Fill")){
      ((Button)this.buttons.get("Draw")).setLabel("Draw");
      c.fill = true;
    }else {
      c.setDrawMode(label);
    }

    return true;
  }

  public boolean isMaster() {
    return Master;
  }

  public boolean isMyOwnAction() {
    return myOwnAction;
  }

  public void tangoSend(String s){

    int len=s.length();
    byte data[]= new byte[len];

    // This deprecated call keeps the low eight bits of each char, one byte per char, so len is
    // also the byte count.
    s.getBytes(0,len,data,0);
    // 31: broadcast event type
    send(new AppEventMessage(31,data));
  }

  public void receive(AppEventMessage a) {

    try {
      // 30: answer event, answer type 1: master state
      if (a.getType() == 30) {
        // Assumes every type 30 message is a CAppAnswerEventMessage; otherwise the cast fails into
        // the catch.
        CAppAnswerEventMessage x=(CAppAnswerEventMessage)a;

        if(x.getAnswerType()==1){
          Master=x.isMaster();
          if(Master){
            System.out.println("I am master");
          }else{
            System.out.println("I am slave");
          }
        }
        return;
      }

      // Rebuilds the text from the bytes with a high byte of 0, the inverse of tangoSend. For
      // example, "mouseDrag 12 40" gives the command mouseDrag with x 12 and y 40.
      String incoming = new String(a.getData(), 0, 0, a.getLen());
      StringTokenizer st = new StringTokenizer(incoming);
      String command = st.nextToken();

      if (command.equals("button")) {
        action(null, st.nextToken());
      }else {
        // Commands other than "button" must carry two integers. An unknown command that has them
        // is ignored.
        int x = Integer.parseInt(st.nextToken());
        int y = Integer.parseInt(st.nextToken());

        if (command.equals("mouseDown")) {
          c.mouseDown(null, x, y);
        }else if (command.equals("mouseDrag")) {
          c.mouseDrag(null, x, y);
        }else if (command.equals("mouseUp")) {
          c.mouseUp(null, x, y);
        }
      }

      myOwnAction = true;

    }catch(Exception e){
      e.printStackTrace();
    } // exception
  } // receive
}
