package gs.db;

import hsa.db.database;

import java.sql.PreparedStatement;

/**
 * update runs the statements that user and groupusers prepare, with their values beside the SQL.
 */
public class update
{
	public static int updateData(PreparedStatement stmt) throws Exception
	{
		try
		{
			return stmt.executeUpdate();
		}
		finally
		{
			stmt.close();
		}
	}
	
	static PreparedStatement prepare(String sql, String[] values) throws Exception
	{
		PreparedStatement stmt=database.getConnection().prepareStatement(sql);
		for (int i=0; i<values.length; i++)
			stmt.setString(i+1, values[i]);
		return stmt;
	}
}
