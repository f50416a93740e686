/*
 * Servlet that manages user records through HTML templates. doGet dispatches on the comm parameter
 * to list users, browse one user, show an empty new-user form, or confirm and then carry out a
 * deletion. doPost validates a submitted user form, builds a user record and a default-group
 * membership, and then either inserts both or updates only the user. Each path fills a Hashtable
 * of parameters and renders the template at the request's translated path through Parser. Output
 * is wrapped in Html header and footer, and exceptions from the database or the template step are
 * written as h2 error lines.
 */
import gs.db.groupusers;
import gs.db.update;
import gs.db.user;
import hsa.util.Html;
import hsa.util.Parser;
import hsa.util.RecordParser;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class users extends HttpServlet
{

    /**
     * doPost checks both lengths and browseUser checks the login length; doPost's error texts
     * spell out 3 and 5, so changing these values means changing those messages too.
     */
    public static int
    MIN_LOGIN_NAME_LENGTH = 3,
    MIN_PASSWORD_LENGTH = 5;


    /**
     * Group name that doPost pairs with the login when it builds the membership record.
     */
    private final String DEFAULT_USER_GROUP="users";
    /**
    Perform the HTTP POST operation

    */
    public void doPost( HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException 
    {
        resp.setStatus(HttpServletResponse.SC_OK);
        resp.setContentType("text/html");

        ServletOutputStream out = resp.getOutputStream();

        out.println(Html.header("User Addition"));

        String comm = req.getParameter("comm");

        /*Receive parameters*/
        String user = req.getParameter("user");

        String firstname = req.getParameter("firstname");
        String midname = req.getParameter("midname");
        String lastname = req.getParameter("lastname");
        String gspwd = req.getParameter("gspwd");
        String confirmgspwd = req.getParameter("confirmgspwd");

        // The checks run in order, and each failure returns right away, so only the first problem
        // is reported and the footer is not written. midname is not checked and may be empty.
        if (user.equals("") || firstname.equals("") || 
                lastname.equals("") || gspwd.equals("") || 
                confirmgspwd.equals(""))
        {
            out.println("<h2>ERROR: Please enter in all the fields in red!");
            return;
        }

        else if (user.length() < MIN_LOGIN_NAME_LENGTH)
        {
            out.println("<h2>ERROR: Users' login names must be at least 3 digits long!");
            return;
        }

        else if (!gspwd.equals(confirmgspwd))
        {
            out.println("<h2>ERROR: Passwords do not match!");
            return;
        }

        else if (gspwd.length() < MIN_PASSWORD_LENGTH)
        {
            out.println("<h2>ERROR: Password must be at least 5 characters long!");
            return;
        }


        /*Get parameters*/

        String e_mail = req.getParameter("email");
        String dept = req.getParameter("dept");
        String idnum  = req.getParameter("login");
        String bcUrl = req.getParameter("url");
        String picUrl = req.getParameter("picurl");
        String phone = req.getParameter("phone");
        String room = req.getParameter("room");



        /* Build the user and group records */

        user usr = new user(user,gspwd,firstname,midname,lastname,e_mail,dept,idnum,bcUrl,picUrl,phone,room);
        // The membership is only written on the "new" path; updates leave group data alone.
        groupusers grp = new groupusers(DEFAULT_USER_GROUP,user);

        try
        {

            String path = req.getPathTranslated();

            Hashtable params = new Hashtable();
            // Any comm value other than "new" takes the update path.
            if (comm.equals("new"))
            {
                // The user row is inserted before the group row. If either call throws, the catch
                // block prints the message in place of the template.
                update.updateData(usr.insertSQL());
                update.updateData(grp.insertSQL());

                params.put("message", "User addition comleted successfully!");
            }
            else
            {
                update.updateData(usr.updateSQL());

                params.put("message", "User information update comleted successfully!");		    
            }

            // Renders the template at the translated path, with the message filled in.
            Parser.parseHtml(path, params, out);
        }
        catch (Exception e)
        {
            out.println("<h2>ERROR: " + e.getMessage());
        }

        out.println("<HR>");
        out.println(Html.footer());
    }


    public void doGet( HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException 
    {
        /*
        Set headers
        */

        resp.setStatus(HttpServletResponse.SC_OK);
        resp.setContentType("text/html");

        ServletOutputStream out = resp.getOutputStream();
        out.println(Html.header("User Records"));

        // String.valueOf turns a missing parameter into the text "null". That value, like any
        // unknown command, matches no branch, so only the header and footer are written.
        String comm = String.valueOf(req.getParameter("comm"));

        if (comm.equals("list"))
            listUsers(out, req.getPathTranslated(),false);
        else if (comm.equals("listall"))
            listUsers(out, req.getPathTranslated(),true);
        else if (comm.equals("browse"))
            browseUser(out, req.getPathTranslated(), req.getParameter("user"));
        else if (comm.equals("new"))
            newUser(out, req.getPathTranslated());
        else if (comm.equals("delete"))
            deleteUser(out, req.getPathTranslated(), req.getParameter("user"), req.getParameter("answer"));

        out.println(Html.footer());
        // doGet closes the stream here, while doPost leaves it open.
        out.close();

    }

    void listUsers(ServletOutputStream outputStream,String pathTranslated, boolean full) throws IOException
    {
        try
        {
            Hashtable params = new Hashtable();
            StringBuffer outputData = new StringBuffer("");
            String fields = "login,firstname,midname,lastname";
            user usr = new user();

            String fieldNames = fields;

            // The full listing selects "*" and takes its column names from getFieldNames so the
            // names line up with the returned columns. The short listing uses the same four names
            // both to select and to label.
            if (full)
            {
                fieldNames = usr.getFieldNames();
                fields = "*";
            }

            // The result set and the field-name list go together into a RecordParser, which
            // parseHtml uses to render the rows.
            ResultSet rs = usr.records(fields,"","lastname");
            Parser.parseHtml(pathTranslated, params, outputStream, new RecordParser(rs,fieldNames) );
            outputStream.println("<p>testing...");
        }
        catch (Exception e)
        {
            outputStream.println("<h2>ERROR: " + e.getMessage() + "</h2>");
        }	
    }

    void browseUser(ServletOutputStream outputStream, String pathTranslated, String ulogin) throws IOException
    {
        // Too-short logins are rejected before any lookup; the value is escaped because it is
        // echoed into the page.
        if (ulogin.length()  <  MIN_LOGIN_NAME_LENGTH)
        {
            outputStream.println("<h2>ERROR:Illegal user login name '" + escapeHtml(ulogin) + "'.</h2>");		    
            return;
        }

        try
        {
            // user.getFields supplies the template parameters for this login.
            Parser.parseHtml(pathTranslated, user.getFields(ulogin), outputStream );		
        }
        catch (Exception e)
        {
            outputStream.println("<h2>ERROR:" + e.getMessage() + "</h2>");
        }

    }

    void newUser(ServletOutputStream outputStream,String pathTranslated)throws IOException
    {
        try
        {
            // Starting from empty fields gives every template placeholder a blank value. comm
            // "new" is carried into the form so that its submission takes the insert path in
            // doPost.
            Hashtable params = user.getEmptyFields();
            params.put("comm","new");
            Parser.parseHtml(pathTranslated, params, outputStream );
        }
        catch (Exception e)
        {
            outputStream.println("<h2>ERROR:" + e.getMessage() + "</h2>");
        }	

    }

    void deleteUser(ServletOutputStream outputStream,String pathTranslated, String ulogin, String answer)throws IOException
    {
        try
        {

            Hashtable params = new Hashtable();

            // Deletion takes two requests. The first has no answer and renders a confirmation that
            // carries comm and user forward. A later request with answer "YES" deletes the user.
            // Any other answer renders the template with no parameters.
            if (answer == null)
            {
                params.put("message", "Do you really want to delete the user <i>" + escapeHtml(ulogin) + "</i>?");
                params.put("actionurl", "message.html");
                params.put("comm","delete");
                params.put("user",ulogin);
            }
            else if (answer.equals("YES"))
            {


                // Only the login is given here; the group name is left empty.
                groupusers grp = new groupusers("",ulogin);

                // The user row is deleted before the group memberships.
                update.updateData(user.delete(ulogin));
                update.updateData(grp.deleteSQL());

                params.put("message", "User information has been succesfully deleted!");
            }

            Parser.parseHtml(pathTranslated, params, outputStream );
        }
        catch (Exception e)
        {
            outputStream.println("<h2>ERROR:" + e.getMessage() + "</h2>");
        }	

    }

    // Escapes HTML special characters in request values echoed into the page
    private static String escapeHtml(String s)
    {
        // A null value renders as the text "null", the same as string concatenation would show.
        if (s == null)
            return "null";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Each special character is replaced by its entity and all others are copied, so "a<b"
            // becomes "a&lt;b".
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


}
