import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

        ///////////////////////////////////////////////////////////////////////
        // mImage Class...
        ///////////////////////////////////////////////////////////////////////

public class mImage extends mRectangle {

  private Image img;
  private Applet dad;
  public int sizeUse = 0;
  private int count = 0;
  private int baseWidth, baseHeight;
  private int size1[] = new int[20];
  private int size2[] = new int[20]; 
  
  public mImage(int x, int y, String s, int size, Applet a) {
    super(x, y, 0, 0);
    // size1 climbs from 0 at index 0 (its default) to 40 at index 10, then back down to 4.
    size1[1] = 4; 
    size1[2] = 8; 
    size1[3] = 12; 
    size1[4] = 16; 
    size1[5] = 20; 
    size1[6] = 24; 
    size1[7] = 28; 
    size1[8] = 32; 
    size1[9] = 36; 
    size1[10] = 40; 
    size1[11] = 36; 
    size1[12] = 32; 
    size1[13] = 28; 
    size1[14] = 24; 
    size1[15] = 20; 
    size1[16] = 16; 
    size1[17] = 12; 
    size1[18] = 8; 
    size1[19] = 4;
    // size2 holds size1 halved minus 20, from -20 at index 0 to 0 at index 10, so subtracting it
    // enlarges the image.
    size2[0] = -20; 
    size2[1] = -18; 
    size2[2] = -16; 
    size2[3] = -14; 
    size2[4] = -12; 
    size2[5] = -10; 
    size2[6] = -8; 
    size2[7] = -6; 
    size2[8] = -4; 
    size2[9] = -2; 
    size2[11] = -2; 
    size2[12] = -4; 
    size2[13] = -6; 
    size2[14] = -8; 
    size2[15] = -10; 
    size2[16] = -12; 
    size2[17] = -14; 
    size2[18] = -16; 
    size2[19] = -18;
    dad = a;
    URL u = dad.getCodeBase();
    img = dad.getImage(u, s);
    // The image isn't actually loaded yet, but we can ask it for the height
    // and width. Eventually we'll draw it but now we have to tell whoever
    // is going to draw it how big it is or they won't reserve enough room
    // for it.
    w = img.getWidth(dad);
    h = img.getHeight(dad);
    baseWidth = w;
    baseHeight = h;
    sizeUse = size;
  }
  
  public int getHeight(){
    return h;
  }
  public int getWidth(){
    return w;
  }

  public void paint(Graphics g) {
    if (h < 1) {
      w = img.getWidth(dad);
      h = img.getHeight(dad);
      // The natural size is captured again while h is below 1, as it is while AWT still reports -1
      // for an unloaded image.
      baseWidth = w;
      baseHeight = h;
    }
    // Values other than 0, 1 and 2 draw nothing but still advance count.
    switch(sizeUse) {
      case 0:
        g.drawImage(img, x, y, w, h, dad);
        break;
      // Shrinks by size1[count]: at count 10 a 100x80 image draws as 60x40.
      case 1:
        setSize(baseWidth - size1[count], baseHeight - size1[count]);
        g.drawImage(img, x, y, w, h, dad);
        break;
      // Grows by -size2[count]: at count 0 a 100x80 image draws as 120x100.
      case 2:
        setSize(baseWidth - size2[count], baseHeight - size2[count]);
        g.drawImage(img, x, y, w, h, dad);
        break;
    }
    // Wrapping after 19 keeps count inside both 20-element arrays, so one pulse lasts 20 paints.
    if (count == 19) 
      count = 0;
    else
      count++;
  }

  public void setSize(int width, int height) {
    w = width;
    h = height;
  }
  
}
