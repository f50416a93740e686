/*
 * Builds SQL for the users table. insertSQL, updateSQL and delete return PreparedStatements whose
 * values update.prepare binds on the shared connection, for the caller to run, for instance with
 * update.updateData, while records and getFields read rows. FIELDS fixes the column order that
 * values(), the placeholders and getFields all follow.
 */
package gs.db;

import gs.object.aUser;
import hsa.db.statement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * user is one row of the users table; FIELDS names its columns in the order of the constructor.
 */
public class user extends aUser
{
	static final String[] FIELDS={"login","gspwd","firstname","midname","lastname","email","dept",
		"idnum","url","picurl","phone","room"};
	
	public user()
	{
	}
	
	public user(String login_name, String gspwd, String firstname, String midname, String lastname,
		String email, String dept, String idnum, String url, String picurl, String phone, String room)
	{
		this.login_name=login_name;
		this.gspwd=gspwd;
		this.firstname=firstname;
		this.midname=midname;
		this.lastname=lastname;
		this.email=email;
		this.dept=dept;
		this.idnum=idnum;
		this.url=url;
		this.picurl=picurl;
		this.phone=phone;
		this.room=room;
	}
	
	/**
	 * Same order as FIELDS, with login_name filling the login column.
	 */
	private String[] values()
	{
		return new String[] {login_name,gspwd,firstname,midname,lastname,email,dept,idnum,url,picurl,phone,room};
	}
	
	public PreparedStatement insertSQL() throws Exception
	{
		// Twelve placeholders, one per FIELDS entry, matched to values() by position.
		return update.prepare("insert into users ("+getFieldNames()+") values (?,?,?,?,?,?,?,?,?,?,?,?)", values());
	}
	
	/**
	 * Writes every field but the login, which picks the row.
	 */
	public PreparedStatement updateSQL() throws Exception
	{
		// Builds "gspwd=?, firstname=?, ..., room=?" from the eleven columns after login.
		String set="";
		for (int i=1; i<FIELDS.length; i++)
			set+=(i>1 ? ", " : "")+FIELDS[i]+"=?";
		String[] v=values();
		String[] params=new String[v.length];
		// Shifts values 1 to 11 into params 0 to 10 and puts the login last, where it binds the
		// where clause's twelfth placeholder.
		System.arraycopy(v, 1, params, 0, v.length-1);
		params[v.length-1]=login_name;
		return update.prepare("update users set "+set+" where login=?", params);
	}
	
	public static PreparedStatement delete(String login) throws Exception
	{
		return update.prepare("delete from users where login=?", new String[] {login});
	}
	
	public ResultSet records(String fields, String condition, String orderBy) throws Exception
	{
		String query="select "+fields+" from users";
		// A null or empty condition or orderBy leaves that clause out; when given, both are
		// appended as SQL text as they stand.
		if ((condition!=null)&&(condition.equals("")==false))
			query+=" where "+condition;
		if ((orderBy!=null)&&(orderBy.equals("")==false))
			query+=" order by "+orderBy;
		return new statement(query).getResultSet();
	}
	
	public String getFieldNames()
	{
		return String.join(",", FIELDS);
	}
	
	public static Hashtable getFields(String login) throws Exception
	{
		PreparedStatement stmt=update.prepare("select "+String.join(",", FIELDS)+" from users where login=?", new String[] {login});
		try
		{
			ResultSet rs=stmt.executeQuery();
			// A login with no row throws instead of returning an empty table.
			if (rs.next()==false)
				throw new Exception("No user '"+login+"'.");
			Hashtable fields=new Hashtable();
			for (int i=0; i<FIELDS.length; i++)
				fields.put(FIELDS[i], rs.getString(i+1)==null ? "" : rs.getString(i+1));
			return fields;
		}
		finally
		{
			// Closing the statement also closes its ResultSet, even when the lookup throws.
			stmt.close();
		}
	}
	
	public static Hashtable getEmptyFields()
	{
		// Same keys as getFields, each mapped to "".
		Hashtable fields=new Hashtable();
		for (int i=0; i<FIELDS.length; i++)
			fields.put(FIELDS[i], "");
		return fields;
	}
}
