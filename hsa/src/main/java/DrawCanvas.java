import java.awt.Canvas;
import java.awt.Event;
import java.awt.Graphics;
import java.util.Vector;

/**
 * The whiteboard's drawing area. A shape of the chosen mode (Rect, Round, Circ or Line) is drawn
 * from where the mouse is pressed to where it is released, filled while fill is true. The shapes
 * are kept, so Redraw draws them all again and Clear empties the board. The local user's mouse
 * events (evt not null) are sent to the other participants, which replay them with a null event.
 */
public class DrawCanvas extends Canvas {

  public boolean fill = true;

  Paint paint;
  String mode = "Rect";
  Vector shapes = new Vector();
  Object[] current;

  public DrawCanvas(Paint p) {
    paint = p;
  }

  public void setDrawMode(String label) {
    if (label.equals("Clear")) {
      shapes.removeAllElements();
      repaint();
    } else if (label.equals("Redraw")) {
      repaint();
    } else {
      mode = label;
    }
  }

  public boolean mouseDown(Event evt, int x, int y) {
    if (evt != null)
      paint.tangoSend("mouseDown " + x + " " + y);
    current = new Object[] {mode, Boolean.valueOf(fill), new int[] {x, y, x, y}};
    return true;
  }

  public boolean mouseDrag(Event evt, int x, int y) {
    if (evt != null)
      paint.tangoSend("mouseDrag " + x + " " + y);
    if (current != null) {
      ((int[]) current[2])[2] = x;
      ((int[]) current[2])[3] = y;
      repaint();
    }
    return true;
  }

  public boolean mouseUp(Event evt, int x, int y) {
    if (evt != null)
      paint.tangoSend("mouseUp " + x + " " + y);
    if (current != null) {
      mouseDrag(null, x, y);
      shapes.addElement(current);
      current = null;
    }
    return true;
  }

  public void paint(Graphics g) {
    g.setColor(getForeground());
    for (int i = 0; i < shapes.size(); i++)
      draw(g, (Object[]) shapes.elementAt(i));
    if (current != null)
      draw(g, current);
  }

  private void draw(Graphics g, Object[] shape) {
    String kind = (String) shape[0];
    boolean filled = ((Boolean) shape[1]).booleanValue();
    int[] p = (int[]) shape[2];
    int x = Math.min(p[0], p[2]), y = Math.min(p[1], p[3]);
    int w = Math.abs(p[2] - p[0]), h = Math.abs(p[3] - p[1]);

    if (kind.equals("Line"))
      g.drawLine(p[0], p[1], p[2], p[3]);
    else if (kind.equals("Rect") && filled)
      g.fillRect(x, y, w, h);
    else if (kind.equals("Rect"))
      g.drawRect(x, y, w, h);
    else if (kind.equals("Round") && filled)
      g.fillRoundRect(x, y, w, h, w / 4, h / 4);
    else if (kind.equals("Round"))
      g.drawRoundRect(x, y, w, h, w / 4, h / 4);
    else if (kind.equals("Circ") && filled)
      g.fillOval(x, y, w, h);
    else if (kind.equals("Circ"))
      g.drawOval(x, y, w, h);
  }
}
