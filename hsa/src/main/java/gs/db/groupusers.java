package gs.db;

import java.sql.PreparedStatement;

/**
 * groupusers is one row of the groupusers table: a login in a group.
 */
public class groupusers
{
	String group, login;
	
	public groupusers(String group, String login)
	{
		this.group=group;
		this.login=login;
	}
	
	public PreparedStatement insertSQL() throws Exception
	{
		return update.prepare("insert into groupusers (groupname, login) values (?, ?)", new String[] {group, login});
	}
	
	/**
	 * Removes the login from all of its groups.
	 */
	public PreparedStatement deleteSQL() throws Exception
	{
		return update.prepare("delete from groupusers where login=?", new String[] {login});
	}
}
