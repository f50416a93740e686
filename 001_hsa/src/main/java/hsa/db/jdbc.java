package hsa.db;

public class jdbc
{
	public static String driver="sun.jdbc.odbc.JdbcOdbcDriver";
	public static String url="jdbc:odbc:mms";
	public static String uid="";
	public static String pwd="";
}
