/*
 * Keeps one JDBC connection shared by the whole process. It is opened on demand from the settings
 * in jdbc and reused until close is called.
 */
package hsa.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class database
{
	private static Connection dbconn=null;
	
	public static boolean connect() throws Exception
	{
		try
		{
			// Returns false without reconnecting while an open connection exists, so getConnection
			// can call connect on every use.
			if ((dbconn!=null) && (dbconn.isClosed()==false))
				return false; //already connected
			Class.forName(hsa.db.jdbc.driver);
		    dbconn=DriverManager.getConnection(hsa.db.jdbc.url, hsa.db.jdbc.uid, hsa.db.jdbc.pwd);
		}
		catch (Exception e)
		{
			throw e;
		}
		
		return true;
	}
	
	public static Connection getConnection() throws Exception
	{
		connect();
		return dbconn;
	}
	
	public static boolean close() throws SQLException
	{
		try
		{
			if ((dbconn!=null) && (dbconn.isClosed()==false))
			{
				dbconn.close();
				// Clearing the field lets the next connect open a fresh connection.
				dbconn=null;
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		
		return true;
	}
}
