/*
 * Gives a point a width and height, bounces it off the edges of a bounding rectangle and draws it
 * as a filled box.
 */
import java.awt.Graphics;
import java.awt.Rectangle;

        ///////////////////////////////////////////////////////////////////////
        // mRectangle Class...
        ///////////////////////////////////////////////////////////////////////

public class mRectangle extends mPoint {

  protected int w, h; // make these protected so they can be set and changed by  images
  
  public mRectangle(int x, int y, int width, int height) {
    super(x, y);
    w = width;
    h = height;
  }
 
  /**
   * Tests where the next move would land: with x=95, dx=10, w=10 and a boundary from 0 to 100,
   * testX+w is 115, so dx becomes -10.
   */
  public void checkBoundary(Rectangle boundary) {
    int testX = x + dx;
    int testY = y + dy;
    
    if ((testX < boundary.x) || (testX + w > boundary.x + boundary.width))
      dx = -dx;
    if ((testY < boundary.y) || (testY + h > boundary.y + boundary.height))
      dy = -dy;
  }

  public boolean isInside(int mouseX, int mouseY) {
    // Rectangle.contains leaves out the right and bottom edges.
    return(new Rectangle(x, y, w, h).contains(mouseX, mouseY));
  }

  public void paint(Graphics g) {
    g.setColor(color);
    g.fillRect(x, y, w, h);
  }

}
