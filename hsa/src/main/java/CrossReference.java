/*
 * Adds foreign catalog, schema and table fields to the form that MDBasePanel builds, and reads
 * each back by its key.
 */
import java.util.Observer;

/*
* This is a simple form so a prompt for getting information
* from the user.
*/
class CrossReference extends MDBasePanel implements Observer {
	
	public CrossReference(JDBCGlobal global, Observer o, String name, String title, String which,
		String frameTitle){
		super(global, o, name, title, which, frameTitle);
	}
	
	/**
	 * These entries exist only after this runs, and each getter's key must match the one given
	 * here.
	 */
	public SimpleForm buildPanel() {
		super.buildPanel();
		sf.addEntry("foreigncatalog", "Foreign Catalog:", 20);
		sf.addEntry("foreignschema", "Foreign Schema:", 20);
		sf.addEntry("foreigntable", "Foreign Table:", 20);
		return sf;
	}
	
	public String getForeignCatalog() {
		return sf.getField("foreigncatalog");
	}
	public String getForeignSchema() {
		return sf.getField("foreignschema");
	}
	public String getForeignTable() {
		return sf.getField("foreigntable");
	}
}
