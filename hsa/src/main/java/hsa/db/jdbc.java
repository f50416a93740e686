/*
 * Connection settings that database reads when it opens its connection.
 */
package hsa.db;

public class jdbc
{
	public static String driver="org.h2.Driver";
	public static String url="jdbc:h2:./mms;INIT=RUNSCRIPT FROM 'classpath:mms.sql'";
	public static String uid="";
	public static String pwd="";
}
