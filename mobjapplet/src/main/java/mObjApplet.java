/*
 * Animates two images bouncing around the applet, using a background thread and double buffering.
 * init builds the objects and an off-screen buffer, start launches a thread whose loop asks for a
 * repaint about every 20 ms until stop clears the thread field, and each paint redraws every
 * object into the buffer before copying it to the screen in one call.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

        ///////////////////////////////////////////////////////////////////////
        // mObjApplet Class...
        ///////////////////////////////////////////////////////////////////////

public class mObjApplet extends Applet implements Runnable {

  private int numObj = 2;
  private Thread thread;
  private mPoint[] object;    // declare object array
  private Image buffer;       // buffer area for double buffering
  private Graphics gOffScreen;   // "virtual screen" for double buffering
  
  public void init() {
    setBackground(Color.black);
    setForeground(Color.white);
    object = new mPoint[numObj];  // instantiate array
    // The size mode picks mImage's shrinking (1) or growing (2) table; a delta of (2, 3) moves 2
    // pixels right and 3 down per frame.
    object[0] = new mImage(10, 10, "brick-icon.gif", 1, this); object[0].setDelta(2, 3);               
    object[1] = new mImage(200, 10, "suLogo.jpg", 2, this); object[1].setDelta(-3, 2); 
    // The buffer is sized once, to the applet's size at init.
    buffer = createImage(getSize().width, getSize().height);
    gOffScreen = buffer.getGraphics();
  }
  
  public void start() {
    if (thread == null) {
      thread = new Thread(this);
      thread.start();
    }
  }

  public void stop() {
    if (thread != null) {
      thread.stop();
      thread = null;
    }
  }

  public void run() {
    while (thread != null) {
      repaint();
      try {
        Thread.sleep(20);
      }
      catch (InterruptedException ex) { 
      }
    }
  }

  /**
   * Skips the default clear of the screen, so only the finished buffer is drawn each frame.
   */
  public void update(Graphics g) {
    paint(g);
  }
  
  public void paint(Graphics g) {

    gOffScreen.setColor(getBackground());
    // Clears all of the buffer except a one-pixel border.
    gOffScreen.fillRect(1, 1, getSize().width - 2, getSize().height - 2);
    
    for(int i = 0; i < numObj; i++) {
      // The bounds check runs before move, so a reversed delta takes effect in this same frame.
      object[i].checkBoundary(getBounds());   // don't let object escape applet
      object[i].move();                       // change the object's coordinates
      object[i].paint(gOffScreen);            // redraw the object
    }

    g.drawImage(buffer, 0, 0, this);
  }

}
