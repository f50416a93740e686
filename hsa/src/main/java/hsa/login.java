/*
 * Servlet that puts each request behind HTTP Basic authentication checked against the student
 * table, then writes an HTML page driven by the command parameter. The login and all commands look
 * up the authenticated user's row: login fills a template under the docroot init parameter through
 * Parser, and all dumps every field. close drops the shared database connection, and students runs
 * a listing query only to report that it succeeded. Every page, including error output, ends with
 * the request headers, session id and remote user.
 */
package hsa;

import hsa.db.database;
import hsa.db.dbHashtable;
import hsa.db.students;
import hsa.util.Log;
import hsa.util.Parser;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.util.Base64;

public class login extends HttpServlet {

	String user;
	String password;

	// synchronized: allowUser leaves the request's user in the fields that the command reads
	public synchronized void doPost( HttpServletRequest request, HttpServletResponse response )
	throws IOException, ServletException
	{
		PrintWriter out= new PrintWriter( response.getOutputStream() );
		String command="";
		try
		{
			String auth = request.getHeader("Authorization");


			if (!allowUser(auth)) 
			{  // not allowed
				Log.log("Not allowed, so report he's unauthorized.");
			   	// This challenge header makes browsers ask for credentials and retry with an
			   	// Authorization header.
			   	response.setHeader("WWW-Authenticate", "BASIC realm=\"users\"");
			   	response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			   	return;
			}		

			// String.valueOf turns a missing init parameter into the text null instead of a null
			// reference.
			String docroot=String.valueOf(getServletConfig().getInitParameter("docroot"));
			// The path after the servlet path is joined to docroot. For example, docroot /web and
			// path /me.html give /web/me.html.
			String template=docroot+request.getPathInfo();
			if (request.getParameter("command")!=null)
				command=request.getParameter("command").trim();
			response.setContentType( "text/html" );
			out.println( "<html>" );
			out.println( "<head><title>login</title></head>" );
			// Ampersands are replaced first so that the entities added for angle brackets are not
			// escaped a second time.
			out.println("<body><h1>Command: "+command.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")+"</h1>");
			out.println("<p>User name:" + request.getRemoteUser()); 
			out.println("<p>Template file: "+template+"</p>");
			
			if (command.equals("login"))
			{
				Log.log("Template file: "+template);
				File f=new File(template);
				// insideDocroot compares paths after dot segments and links are resolved, so only
				// files under docroot are read.
				if (f.isFile() && insideDocroot(docroot, f)){ //try to open the file and parse
					dbHashtable dbht=students.queryStudent(user);
					// The template is filled only if the user's row exists; otherwise the page has
					// no template output.
					if (dbht.isReady())
						Parser.parseHtml(template,dbht,out);
					dbht.close();
				}
				else //error 404 - file not found
					response.sendError(HttpServletResponse.SC_NOT_FOUND);
			}
			else if (command.equals("all"))
			{
				Log.log("Template file: "+template);
				File f=new File(template);
				if (f.isFile() && insideDocroot(docroot, f)){ //print all fields of the student
					dbHashtable dbht=students.queryStudent(user);
					dbht.print(out);
					dbht.close();
				}
				else //error 404 - file not found
					response.sendError(HttpServletResponse.SC_NOT_FOUND);
			}
			else if (command.equals("close"))
			{
				database.close();
				out.println("<p>close is successful</p>");
			}
			else if(command.equals("students"))
			{
				// The query result is closed at once, and only the absence of an exception is
				// reported.
				students.queryStudents("id_number, l_name, f_name","","id_number", "id_number").close();
				out.println("<p>students is successful</p>");
			}
			else if(command.equals("sayhello"))
			{
				out.println("<p>hello!</p>");
			}
		}
		catch(Exception e)
		{
			// Any failure, including a database error raised in allowUser, is printed as a stack
			// trace, and the header dump below still follows.
			out.println("<pre>");
			e.printStackTrace(out);
		}


		for (Enumeration e= request.getHeaderNames();e.hasMoreElements();)
		{
			String s=(String)e.nextElement();
			out.println(s+": "+request.getHeader(s)+"<br>");
		}

		out.println("<p>Session id: "+request.getRequestedSessionId());
		out.println("<p>User name:" + request.getRemoteUser()); 
		out.println("</body></html>");

		out.close();
	}

	public void doGet( HttpServletRequest request, HttpServletResponse response )
	throws IOException, ServletException
	{
		doPost(request,response);
	}

	public String getServletInfo()
	{
		return "hsa.login Information";
	}

	private static boolean insideDocroot(String docroot, File f) throws IOException
	{
		String base=new File(docroot).getCanonicalPath();
		String path=f.getCanonicalPath();
		// Adding the separator stops a sibling such as /webroot2 from matching base /webroot.
		String prefix=base.endsWith(File.separator) ? base : base+File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}


	protected boolean allowUser(String auth) throws Exception 
	{
		if (auth == null) 
		{
			return false;  // no auth
		}
		if (!auth.toUpperCase().startsWith("BASIC "))
		{  // we only do BASIC
			return false;  
		}
		// Get encoded user and password, comes after "BASIC "
		String userpassEncoded = auth.substring(6);
		// Decode it, using any base 64 decoder
		Base64.Decoder dec = Base64.getDecoder();
		// The decoded bytes become text in the platform default charset.
		String userpassDecoded = 
				new String(dec.decode(userpassEncoded.trim()));

		try {
			// Only the text between the first and second colon becomes the password. For example,
			// alice:a:b gives password a.
			StringTokenizer st = 
				new StringTokenizer(userpassDecoded, ":");
			user = st.nextToken();
			password= st.nextToken();
		}
		catch (NoSuchElementException e) {
			// Reached when nothing follows the user name, for example alice or alice:, since empty
			// tokens are skipped.
			return false;
		}

		return students.authorized(user, password);
	} 


}
