import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//------------------------------------------------------------------------------------------
public class TVSchedule extends Applet implements ItemListener // An applet showing
		// the TV listings for the chosen day of the week.
{
	//
	// Variables declarations:
	//
	Font				font = new Font("Arial Black", Font.ITALIC, 15);
	DisplayPanel		dataPanel;				
	/**
	 * Name of the listing file, taken from the applet parameter "input".
	 */
	String				file;						
										
	// Initial Labels:
	Label				title;	
	
	// Days of the week
	CheckboxGroup		dayOfWeek;
	Checkbox			monday;
	Checkbox			tuesday;
	Checkbox			wednesday;
	Checkbox			thursday;
	Checkbox			friday;
	Checkbox			saturday;
	Checkbox			sunday;

	// METHOD:  init()
	//
	// TASK:  	Called only once upon start up, this method
	//			reads in the filename, creates the DisplayPanel, 
	//			and builds the checkboxes for the days of the week.
	
	public void init()
	{		
		// Object instantiation:
		Panel checkBoxes = new Panel();
		
		setLayout(new BorderLayout());
		
		// PART 1
		// Open data file and create the dataPanel:  
		//
		try
		{
			file = getParameter("input");
			// The file name is resolved relative to the page that holds the applet.
			InputStream fileStream = new URL(getDocumentBase(), file).
				openStream();
			// DisplayPanel handles its own read errors; this catch covers only opening the stream.
			dataPanel = new DisplayPanel(fileStream);
			fileStream.close();
		}
		catch(IOException e)
		{
			System.err.println("I/O Exception:  probably bad filename or " +
				"bad connection." +
				e.getMessage());
			// an empty listing, so the panel and the day checkboxes still work
			dataPanel = new DisplayPanel(new ByteArrayInputStream(new byte[0]));
		}
		

		// Initial Labels:
		//
		checkBoxes.setLayout(new FlowLayout(FlowLayout.LEFT,5, 5));
		title = new Label("TV Listings");
		title.setFont(font);
		
		// Days of the week
		//
		dayOfWeek = new CheckboxGroup();
		Panel days = new Panel();
		// One row per day, filled in the order the checkboxes are added below.
		days.setLayout(new GridLayout(7,1));
		// Monday starts selected, but no listing is drawn until a checkbox event arrives.
		monday=new Checkbox("Monday",dayOfWeek,true);
        monday.addItemListener(this);
        days.add(monday);
		tuesday=new Checkbox("Tuesday",dayOfWeek,false);
        tuesday.addItemListener(this);
        days.add(tuesday);
        wednesday=new Checkbox("Wednesday",dayOfWeek,false);
        wednesday.addItemListener(this);
        days.add(wednesday);
        thursday=new Checkbox("Thursday",dayOfWeek,false);
        thursday.addItemListener(this);
        days.add(thursday);
	    friday=new Checkbox("Friday",dayOfWeek,false);
        friday.addItemListener(this);
        days.add(friday);
	    saturday=new Checkbox("Saturday",dayOfWeek,false);
        saturday.addItemListener(this);
        days.add(saturday);
        sunday=new Checkbox("Sunday",dayOfWeek,false);
        sunday.addItemListener(this);
        days.add(sunday);
        
				
		// PART 2
		// Add the panels to the applet:
		//
		checkBoxes.add(title);
		add("East", days);
		add("North", checkBoxes);
		add("Center",dataPanel);
		
	}// end of init() method
	
	
	public void itemStateChanged(ItemEvent event) {
			
		// These strings must match the ones displayfile() compares against exactly.
		if (event.getSource() == monday) {
			dataPanel.settype("Monday");
		}
		else if (event.getSource() == tuesday) {
			dataPanel.settype("Tuesday");
		}
		else if (event.getSource() == wednesday) {
			dataPanel.settype("Wednesday");
		}
		else if (event.getSource() == thursday) {
			dataPanel.settype("Thursday");
		}
		else if (event.getSource() == friday) {
			dataPanel.settype("Friday");
		}
		else if (event.getSource() == saturday) {
			dataPanel.settype("Saturday");
		}
		else if (event.getSource() == sunday) {
			dataPanel.settype("Sunday");
		}
		
		// Runs after settype() so the listing reflects the day just chosen.
		dataPanel.displayfile();
	}
			
	
}// end of class TVSchedule
