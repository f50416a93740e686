/*
 * Holds a position, a per-frame delta and a color for an animated shape; subclasses supply the
 * bounds check, hit test and drawing. move adds the delta once, so callers reverse direction
 * through checkBoundary before calling it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

        ///////////////////////////////////////////////////////////////////////
        // mPoint Class...
        ///////////////////////////////////////////////////////////////////////

public abstract class mPoint {

  protected int x;
  protected int y;
  protected int dx;
  protected int dy;
  protected Color color;
  
  public mPoint(int xPos, int yPos) {
    x = xPos;
    y = yPos;
    // Without setDelta, a shape drifts one pixel right and one down per move.
    dx = 1;
    dy = 1;
    color = Color.black;
  }
  
  public abstract void checkBoundary(Rectangle r);
  public Color getColor() {
    return color;
  }  
  public int getX() {
    return x;
  }
  public int getY() {
    return y;
  }
  public abstract boolean isInside(int mouseX, int mouseY);
  public void move() {
    x += dx;
    y += dy;
  }
  
  public abstract void paint(Graphics g);
  
  public void setColor(Color c) {
    color = c;
  }
  public void setDelta(int xDel, int yDel) {
    dx = xDel;
    dy = yDel;
  }
  public void setPoint(int xPos, int yPos) {
    x = xPos;
    y = yPos;
  }
  
}
