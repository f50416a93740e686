/*
 * Static helpers that return the opening markup of an HTML page, with a title and stylesheet link,
 * and its closing markup.
 */
package hsa.util;

public class Html
{
	public static String header(String title) {
		return "<HTML>\n<HEAD><TITLE>"+ title+ "</TITLE>\n"+style()+"</HEAD>\n<BODY BGCOLOR=white>";
	}

	public static String footer() {
		return "</BODY></HTML>";
	}

	public static String style()
	{
		return "<link rel='stylesheet' type='text/css' href=''>";
	}

}
