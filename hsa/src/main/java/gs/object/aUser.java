/*
 * Plain holder for a user's login, password, id, name, access-rights, contact and comment fields
 * as public strings, with no behavior of its own.
 */
package gs.object;

public class aUser{
	public String login_name;

	public String gspwd;
	public String idnum;
	public String firstname;
	public String midname; 
	public String lastname;

	public String privilige;
	public String ACL;

	public String email;
	public String dept;
	public String url;
	public String picurl;

	public String phone;
	public String room;

	public String comments;

	public void aUser()
	{
	}
}
