package hsa.db;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * statement runs one query on the shared database connection and keeps its ResultSet.
 */
public class statement
{
	private Statement stmt;
	private ResultSet rs;
	
	public statement(String query) throws Exception
	{
		stmt=database.getConnection().createStatement();
		rs=stmt.executeQuery(query);
	}
	
	public ResultSet getResultSet()
	{
		return rs;
	}
	
	public boolean next() throws Exception
	{
		return rs.next();
	}
	
	public void close() throws Exception
	{
		stmt.close();
	}
}
