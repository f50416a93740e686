import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/**
 * Reads the whole listing once, in the constructor, then on each displayfile() call shows only the
 * shows whose ID falls in the chosen day's range.
 */
class DisplayPanel extends Panel // This class builds the panel for
												// the data and handles
												// functions concerned with
												// displaying.
{
		
	/**
	 * "Days" matches no day name in displayfile(), so nothing is listed until settype() is called
	 * with a real day name.
	 */
	String datatype = "Days";
	StringBuffer buff;
	Font font = new Font("Gothic", Font.ITALIC, 18);
	TextArea textArea;
	int numdata;
	int[] showID;
	String[] TVshowNames;
	String[] showTimes;
	String[] showChannel;
	int maxlength;
			
	public DisplayPanel(InputStream stream) // Constructor
	{
		// The layout of the panel will be BorderLayout.  The TextArea object
		// will be in the Center.
		setLayout(new BorderLayout());
		textArea = new TextArea("TV listings for the week . . .", 10, 30);
		textArea.setFont(font);
		add("Center", textArea);
	
		try
		{
			// Creates a Tokenizer from the InputStream.
			BufferedReader rawData = new BufferedReader(
				new InputStreamReader(stream));
			// Words and quoted strings land in sval, numbers in nval; a name with spaces must be
			// quoted or it splits into several tokens and shifts every later field.
			StreamTokenizer data = new StreamTokenizer(rawData);
			data.parseNumbers();
			data.slashSlashComments(true);
			data.nextToken();  
			// If a read throws, numdata is set back to 0, so displayfile() lists nothing.
			numdata = (int)data.nval;  // The first element of the input
									// file should be the number of TV shows.
			
			showID = new int[numdata];
			TVshowNames = new String[numdata];
			showTimes = new String[numdata];
			showChannel = new String[numdata];
			maxlength = 0;
			
			// Each record is four tokens in this order: a numeric ID, then name, time and channel
			// as words or quoted strings, since a bare number never reaches sval.
			for(int i = 0; i<numdata; i++) {
				data.nextToken();
				showID[i] = (int) data.nval;
				data.nextToken();
				TVshowNames[i] = data.sval;
				data.nextToken();
				showTimes[i] = data.sval;
				data.nextToken();
				showChannel[i] = data.sval;
				// The longest name sets the padding width used by appendtext().
				maxlength = Math.max(maxlength, TVshowNames[i].length());
				// All four elements on one line, spaces between.
			}
			for(int i=0; i<numdata; i++) {
				System.out.println(showID[i]);
				System.out.println (TVshowNames[i]);
				System.out.println(showTimes[i]);
				System.out.println(showChannel[i]);
			}
			
		}
		catch(IOException e)
		{
			System.err.println("I/O Exception:  Reading data from file" +
						e.getMessage());
			// the slots after the error were never filled, so nothing is listed
			numdata = 0;
		}
		
	}
	
	
	public void appendtext(Color c, String a, String b, String d) // a method to replace repetitive text only
	{
		// The colour applies to the whole text area, not just this line.
		textArea.setForeground(c);
		// Pads names to one column, e.g. maxlength 12 and "News" gives 8 extra spaces; a negative
		// count adds none.
		int spaces = maxlength - a.length();
		// buff must already exist, so this is only called from displayfile().
		buff.append(a+"      ");
		for(int i=0; i<spaces; i++) {
			buff.append(" ");
		}
		buff.append("  "+b);
		buff.append("  "+d+"\n");
	}
	
	
	public void displayfile() // This method displays the data
						// according to what day was clicked.
	{
		// The listings are collected in a buffer and then put into
		// the TextArea at once.
		buff = new StringBuffer(); 
		
		Color mon = new Color(127,0,0);
		Color tues = new Color(0,127,127);
		Color wed = new Color(0,127,0);
		Color thurs = new Color(0,0,127);
		Color fri = new Color(127,0,127);
		Color sat = new Color(127,127,127);
		Color sun = new Color(127,127,0);
		
		
		// IDs up to 100 are Monday, 101-200 Tuesday, and so on to 601-700 Sunday; larger IDs are
		// never shown.
		for(int i=0; i<numdata; i++) {
			if(datatype.equals("Monday") && showID[i]<=100){
				appendtext(mon, TVshowNames[i], showTimes[i], showChannel[i]);
			} if(datatype.equals("Tuesday") && showID[i]>100 &&
					showID[i]<=200){
				appendtext(tues, TVshowNames[i], showTimes[i], 
							showChannel[i]);
			} if(datatype.equals("Wednesday")  &&
					showID[i]>200 && showID[i]<=300){
				appendtext(wed, TVshowNames[i], showTimes[i], 
							showChannel[i]);
			} if(datatype.equals("Thursday")  &&
					showID[i]>300 && showID[i]<=400){
				appendtext(thurs, TVshowNames[i], showTimes[i], 
							showChannel[i]);
			} if(datatype.equals("Friday")  &&
					showID[i]>400 && showID[i]<=500){
				appendtext(fri, TVshowNames[i], showTimes[i], 
							showChannel[i]);
			} if(datatype.equals("Saturday")  &&
					showID[i]>500 && showID[i]<=600){
				appendtext(sat, TVshowNames[i], showTimes[i], 
							showChannel[i]);
			} if(datatype.equals("Sunday")  &&
					showID[i]>600 && showID[i]<=700){
				appendtext(sun, TVshowNames[i], showTimes[i], 
							showChannel[i]);
			}
		}
			
		// Append the String of the desired data to the text area.			
		this.textArea.setText(buff.toString());
			
	}
	
	public void settype(String typeofDay) 
	{
		// Takes effect only on the next displayfile() call.
		datatype=typeofDay;
	}
	
}// end of class DisplayPanel
