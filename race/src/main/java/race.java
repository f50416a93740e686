/*
 * Applet that draws the race. Static fields hold both animals' positions, heights and images,
 * which the racing threads change through isReady, while a repaint thread redraws every 20 ms.
 * start launches the repaint thread and both racers. stop nulls the thread field so that run's
 * loop ends.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class race extends Applet implements Runnable {

  /**
   * The hare is drawn 72 pixels right of the tortoise's scale; paint subtracts this offset and the
   * hare's finish check adds it.
   */
  static int harePosition = 72;
  static int tortHeight = 5;
  static int tortPosition = 0;
  static int hareHeight = 111;
  static Image tortImage;
  static Image hareImage;
  static Image boardImage;
  static Image tortBite;
  static Image hareBite;
  private Thread thread;
  private Image buffer;
  private Graphics gOffScreen;
  static boolean someoneHasWon = false;
  static int raceLength = 350;

  public void init() {
    tortImage = getImage(getDocumentBase(),"tort.gif");
    tortBite = getImage(getDocumentBase(),"tortbite.gif");
    hareImage = getImage(getDocumentBase(),"hare.gif");
    hareBite = getImage(getDocumentBase(),"harebite.gif");
    boardImage = getImage(getDocumentBase(),"board.gif");
    setBackground(Color.white);
    setForeground(Color.white);
    buffer = createImage( getSize().width,getSize().height) ;
    gOffScreen = buffer.getGraphics( );
  }
  
  public void paint(Graphics g) {
    gOffScreen.setColor (getBackground());
    gOffScreen.fillRect( 0,0,getSize().width,getSize().height);
    gOffScreen.drawImage(boardImage,0,0,this);
    // The bite images show when the tortoise has moved and is within 6 pixels of the hare's
    // unshifted position. For example, tortoise 100 and hare 170 give 98, a gap of 2.
    if ( ( tortPosition >= (harePosition -72)-6 ) &&
    ( tortPosition <= (harePosition -72)+6 ) &&
         tortPosition > 0 ) {
      gOffScreen.drawImage(tortBite,tortPosition,tortHeight,this);
      gOffScreen.drawImage(hareBite,harePosition,hareHeight,this);
      g.drawImage(buffer,0,0,this);
    } else {
     gOffScreen.drawImage(tortImage,tortPosition,tortHeight,this);
     gOffScreen.drawImage(hareImage,harePosition,hareHeight,this);
    } 
    g.drawImage(buffer,0,0,this);
  }
  
  public void run() {
    while (thread != null) {
      repaint ();
      try {
        Thread.sleep (20);
      } catch (InterruptedException e) {}
      }
   }
  
   public void start() {
     // if not already started start this
      if (thread == null) {
      thread = new Thread (this);
      thread.start ();
      }
   isReady hold = new isReady();
   Thread hare = new makeReady(hold);
   Thread tortoise = new makeUnReady(hold);
   hare.start();
   tortoise.start();
 }
  
  public void stop() {
    // run() ends once thread is null; start() makes a new one.
    thread = null;
  }

  /**
   * Calling paint directly skips the default background clear; each frame comes whole from the
   * off-screen buffer.
   */
  public void update (Graphics g) {
    paint(g);
  }
}
