/*
 * Builds SQL over one fixed master table and runs it through statement, returning the rows wrapped
 * in a dbHashtable. queryStudent narrows queryStudents to a single id_number. authorized instead
 * reads the stored password column for an id and compares it with the given password after
 * trimming both.
 */
package hsa.db;

import hsa.util.Log;

import java.sql.ResultSet;

public class students
{
	private static String masterTable="emf901";
	private static String extendedTable="ema901";
	private static String fldID="id_number";
	private static String fldPwd="emf_note1";
	private static String spaces="                                  ";
	
	// doubles single quotes so a value can't end the SQL string literal
	private static String quote(String value)
	{
		if (value==null)
			return null;
		return value.replace("'","''");
	}
	
	public static dbHashtable queryStudent(String idnumber) throws Exception
	{
		return students.queryStudents("*","id_number='"+quote(idnumber)+"'", "id_number", "id_number");
	}
	
	public static dbHashtable queryStudents(String projection, String condition, String orderBy, String groupBy) throws Exception
	{
		String queryString="";
		if (projection==null)
			projection="*";
			
		// Clauses are added in where, group by, order by order, and a null or empty argument
		// leaves its clause out. For example, queryStudents(null, "", "id_number", null) gives
		// select * from emf901 order by id_number.
		queryString="select "+projection+" from "+masterTable;
		
		if ((condition!=null)&&(condition.equals("")==false))
			queryString+=" where "+condition;
			
		if ((groupBy!=null)&&(groupBy.equals("")==false))
			queryString+=" group by "+groupBy;
			
		if ((orderBy!=null)&&(orderBy.equals("")==false))
			queryString+=" order by "+orderBy;
		
		hsa.util.Log.log("(students) Query string: "+queryString);
		return new dbHashtable(new statement(queryString));
	}
	
	public static boolean authorized(String user, String pass) throws Exception
	{
		try
		{
			hsa.util.Log.log("Checking authorization for user '"+user+"'");
			
			String s="select "+students.fldPwd+" from "+masterTable+" where "+fldID+"='"+quote(user)+"'";
			hsa.util.Log.log("Sql statement: '"+s+"'");
			
			hsa.db.statement stmt=new hsa.db.statement(s);
			ResultSet rs=stmt.getResultSet();
			
			// Only the first matching row is checked; if there is no row, the result is false.
			if (rs.next()==true)
			{
				String password=rs.getString(1);
				stmt.close();
				
				// A null stored password makes trim throw, and that exception is rethrown to the
				// caller.
				if (password.trim().equals(pass.trim()))
					return true;
			}
			else
			{
				stmt.close();
				hsa.util.Log.log("Password check fails.");
			}
			
			return false;
		}
		catch (Exception e)
		{
			throw e;
		}
	}
}
