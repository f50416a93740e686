/*
 * Supplies template records from a ResultSet. Each handleRecord call moves one row and copies the
 * listed columns into the dbHashtable under matching names, so Parser can write the record body
 * once per row.
 */
package hsa.util;

import hsa.db.dbHashtable;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * RecordParser parses the records for the Parser class.
 * 
 */
public class RecordParser implements RecordParsable
{
	ResultSet rs;
	String fieldNames, intoNames;
	
	public RecordParser(ResultSet rs, String fieldNames)
	{
		this.rs=rs;
		this.fieldNames=fieldNames;
		this.intoNames=fieldNames;
	}
	
	public RecordParser(ResultSet rs, String fieldNames, String intoNames)
	{
		this.rs=rs;
		this.fieldNames=fieldNames;
		this.intoNames=intoNames;
	}
	
	/**
	 * @return true if there are more records, false if the list is exhausted.
	 */
	public boolean handleRecord(dbHashtable fields) throws SQLException, java.io.IOException
	{
		if (rs.next())
		{
			// Names are split on spaces and commas and paired by position, so intoNames needs at
			// least as many names as fieldNames. For example, fields "id, l_name" into "sid last"
			// put id under sid.
			StringTokenizer names=new StringTokenizer(fieldNames," ,");
			StringTokenizer putnames=new StringTokenizer(intoNames," ,");
			
			while (names.hasMoreElements())
			{
				String aField=names.nextToken();
				String putField=putnames.nextToken();
				
				fields.put(putField,rs.getString(aField));
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reads rs to its end and returns the largest qid, or 0 when there are no rows or no qid is
	 * above zero.
	 */
	public int findMaxQN(ResultSet rs) throws SQLException{
		int max=0;
		while (rs.next()){
			int qn=rs.getInt("qid");
			if(qn > max)
				max=qn;
		}
		return max;
	}
}
