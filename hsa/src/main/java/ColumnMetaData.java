/*
 * Adds a column name pattern field to the form that MDBasePanel builds, and reads it back through
 * getPattern.
 */
import java.util.Observer;

class ColumnMetaData extends MDBasePanel implements Observer {
	
	public ColumnMetaData(JDBCGlobal global, Observer o, String name, String title, String which,
		String frameTitle){
		super(global, o, name, title, which, frameTitle);
	}
	
	public SimpleForm buildPanel() {
		super.buildPanel();
		sf.addEntry("pattern", "Column Name Pattern:", 20);
		return sf;
	}
	
	/**
	 * Reads the "pattern" entry, which exists in sf only after buildPanel has run.
	 */
	public String getPattern() {
		return sf.getField("pattern");
	}
}
