/*
 * Lets callers look up fields by name through a Hashtable and a statement together. get checks the
 * table first, then reads the named column of the statement's current row and caches the value as
 * a string in the table. The constructor moves to the first row, and isReady reports whether such
 * a row existed. Parser and RecordParser read and write values through it, and print writes both
 * the table and the current row as HTML rows.
 */
package hsa.db;

import hsa.util.Log;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * dbHashtable provides a Hashtable-like interface to a "database" or a "hashtable"
 * 
 */
public class dbHashtable
{
	Hashtable ht;
	statement stmt;
	boolean dataReady=false;
	
	public dbHashtable(statement _stmt)
	{
		stmt=_stmt;
		// With a null statement, next catches the failure and returns false, so a statement-less
		// instance is never ready.
		dataReady=next();
		
		ht = new Hashtable();
		
		put("AUTHOR","Sam Example");
	}
	
	public boolean isReady()
	{
		return dataReady;
	}
	
	public void close()
	{
		try
		{
			stmt.close();
		}
		catch (Exception e)
		{
		
		}
		ht=null;
	}
	
	
	public Object get(Object obj)
	{
		hsa.util.Log.debug("(get) obj: '"+obj.toString()+"'");
		
		try
		{
			if (ht.containsKey(obj.toString())==true)
			{
				hsa.util.Log.debug("(get-ht) value: '"+ht.get(obj).toString()+"'");
				
				//first search in the Hashtable itself
				return ht.get(obj.toString());			
			}
			else if ((stmt!=null) && (obj instanceof String) && (stmt.getResultSet()!=null))
			{
				//second, search in the ResultSet of the statement
				ResultSet rs=stmt.getResultSet();
				// A missing column, or a null value at toString, throws here and get returns null.
				// The cached copy is a string even when this first call returns the raw column
				// object.
				Object value=rs.getObject((String)obj);
				put(obj.toString(), value.toString());
				
				hsa.util.Log.debug("(get-rs) value: '"+value.toString()+"'");
				
				return value;
			}
		}
		catch (Exception e)
		{
		}
		
		return null;
	}
	
	public String getString(String obj)
	{
		return (String) get(obj);
	}
	
	public boolean next()
	{
		try
		{
			return stmt.next();
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	public Object put(Object key, Object value)
	{
		return ht.put(key,value);
	}
	
	public void print(PrintWriter out)
	{
		out.println("<table border=1><tr><th>Keys</th><th>Values</th></tr>");
		for (Enumeration e=ht.keys();e.hasMoreElements();)
		{
			String key=(String)e.nextElement();
			out.println("<tr><td>"+key+"</td><td>"+ht.get(key)+"</td></tr>");
		}
		
		try
		{
			// Current-row columns are listed only when a first row was found at construction.
			if (dataReady==true)
			{
				ResultSet rs=stmt.getResultSet();
				ResultSetMetaData rsmd = rs.getMetaData();
				int columns=rsmd.getColumnCount();
				for (int i=1; i<=columns; i++) {
      				out.println("<tr><td>"+rsmd.getColumnName(i)+"</td><td>"+rs.getString(i)+"</td></tr>");
				}
			}
		}
		catch (Exception e)
		{
		
		}
		out.println("</table>");
	}
}
