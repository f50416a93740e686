/*
 * Fills HTML template files by replacing $name placeholders with values from a dbHashtable and
 * writes each processed line to the output. A section between <record> and </record> is collected
 * and, when a RecordParsable is given, repeated once for each record that callback loads into the
 * fields. parseLine walks a line from dollar sign to dollar sign and hands each placeholder to
 * parseVar, which reads the identifier and prints its value. The Open, UntilRecord and AfterRecord
 * methods split the same pass so that a caller can drive the record section itself.
 */
package hsa.util;

import hsa.db.dbHashtable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletException;

public class Parser
{
	public static void parseHtml(String templateFile, dbHashtable fields, PrintWriter out) throws SQLException, ServletException, IOException
	{
		parseHtml(templateFile, fields, out, null);
	}

	public static void parseHtml(String templateFile, Hashtable fields, OutputStream out) throws SQLException, ServletException, IOException
	{
		parseHtml(templateFile, fields, out, null);
	}

	/**
	 * Serves plain values through a dbHashtable without a statement.
	 */
	public static void parseHtml(String templateFile, Hashtable fields, OutputStream out, RecordParsable rparser) throws SQLException, ServletException, IOException
	{
		// A null statement leaves the table as the only source, so only the copied keys resolve.
		dbHashtable values=new dbHashtable(null);
		for (Enumeration e=fields.keys();e.hasMoreElements();)
		{
			Object key=e.nextElement();
			values.put(key,fields.get(key));
		}
		PrintWriter writer=new PrintWriter(out);
		parseHtml(templateFile, values, writer, rparser);
		// Flushing without closing leaves the caller's stream open.
		writer.flush();
	}

	public static void parseHtml(String templateFile, dbHashtable fields, PrintWriter out, RecordParsable rparser) throws SQLException, ServletException, IOException
	{
		File htmlfile=new File(templateFile);
		if (htmlfile.isFile()==false)
			throw new IOException("Could not open the file "+templateFile+",");

		// open and read the template file

		BufferedReader lines=new BufferedReader(new InputStreamReader(
			new FileInputStream(htmlfile)));

		String aline, record="";
		boolean recordCollect=false;
		while ((aline=lines.readLine())!=null)
		{
			if (recordCollect==false)
			{
				int pos=aline.indexOf("<record>");
				if (pos>=0)
				{
					if (pos>0)
					{
						// Text before <record> is written as its own output line; the rest of the
						// line goes on to the record body.
						parseLine(fields,aline.substring(0,pos),out);
					}
					aline=aline.substring(pos+8); // 8 is the length of "<record>"
					recordCollect=true;
				}
				else
					parseLine(fields,aline,out);
			}

			// This is not an else so that the rest of a line that opened the record is checked for
			// </record> in the same pass.
			if (recordCollect==true)
			{
				int pos=aline.indexOf("</record>");
				if (pos>=0)
				{
					record+=aline.substring(0,pos);
					if (rparser!=null)
					{
						// Each true result has just loaded the next record's values into fields
						// before the body is written. Without rparser the body is not written at
						// all.
						while (rparser.handleRecord(fields)==true)
						{
							parseLine(fields,record,out);
						}
					}
					aline=aline.substring(pos+9); // 9 is the length of "</record>"
					parseLine(fields,aline,out);
					recordCollect=false;
				} else
				record+=("\n"+aline);
			}
		}

		lines.close();
	}

	public static void parseLine(dbHashtable fields, String aline,
		PrintWriter out)
		throws ServletException, IOException
	{
		String value="";

		int pos=aline.indexOf("$");
		// The loop stops when no dollar remains or only one character is left, so a lone trailing
		// $ is printed as plain text.
		while ((pos>=0)&&(aline.length()>1))
		{
			if (pos!=0)
			{
				// An escaped dollar loses its backslash and is printed with the text before it,
				// because pos then points just past it. For example, a\$b prints a$ and scanning
				// continues with b.
				if (aline.charAt(pos-1)=='\\')
					aline=aline.substring(0,pos-1)+aline.substring(pos);

				out.print(aline.substring(0,pos));
				aline=aline.substring(pos);
			}
			else
			{
				// A dollar followed by an identifier start begins a placeholder; otherwise, as in
				// $5, the dollar is printed and scanning resumes after it.
				if (Character.isUnicodeIdentifierStart(aline.charAt(1)))
				{
					aline=parseVar(fields,aline,out);
				}
				else
				{
					out.print(aline.substring(0,1));
					aline=aline.substring(1);
				}
			}

			pos=aline.indexOf("$");
		}

		// println ends each parsed piece with a newline, so text split around record tags becomes
		// separate output lines.
		out.println(aline);
	}

	public static String parseVar(dbHashtable fields, String aline,
		PrintWriter out)
		throws ServletException, IOException
	{
		hsa.util.Log.debug("(parsevar) aline: '"+aline+"'");

		if (aline.length()>1)
		{
			int pos=1;
			String word="";
			// The name is the longest run of identifier characters after the $. For example,
			// $first_name. reads first_name and returns the remaining text, a single dot.
			while ((aline.length()>pos)&&(Character.isUnicodeIdentifierPart(aline.charAt(pos))))
			{
				word+=aline.charAt(pos);
				pos++;
			}

			if (aline.length()>pos)
				aline=aline.substring(pos);
			else
				aline="";

			if (word.equals("")==false)
			{
				Object o=fields.get(word);
				// Unknown names print nothing, so the placeholder disappears from the output
				// instead of staying as text.
				if (o!=null)
					out.print(o.toString());
			}

			hsa.util.Log.debug("(parsevar) word: '"+word+"' aline: '"+aline+"' pos: "+pos);
		}

		return aline;
	}

	public static BufferedReader parseHtmlOpen(String templateFile) throws SQLException, ServletException, IOException
	{
		File htmlfile=new File(templateFile);
		if (htmlfile.isFile()==false)
			throw new IOException("Could not open the file "+templateFile+",");

		// open and read the template file

		BufferedReader lines=new BufferedReader(new InputStreamReader(
			new FileInputStream(htmlfile)));

		// The caller owns this reader and closes it after the UntilRecord and AfterRecord passes.
		return lines;
	}

	/**
	 * Writes the lines before <record> and returns the record body, leaving the reader just past
	 * the line that holds </record>; the text after </record> on that line is not written. Returns
	 * empty text if no complete record is found.
	 */
	public static String parseHtmlUntilRecord(dbHashtable fields, PrintWriter out, BufferedReader lines)
		throws SQLException, ServletException, IOException
	{
		String aline, record="";
		boolean recordCollect=false;
		while ((aline=lines.readLine())!=null)
		{
			if (recordCollect==false)
			{
				int pos=aline.indexOf("<record>");
				if (pos>=0)
				{
					if (pos>0)
						parseLine(fields,aline.substring(0,pos),out);

					aline=aline.substring(pos+8); // 8 is the length of "<record>"
					recordCollect=true;
				}
				else
					parseLine(fields,aline,out);
			}

			if (recordCollect==true)
			{
				int pos=aline.indexOf("</record>");
				if (pos>=0)
				{
					record+=aline.substring(0,pos);
					return record;
				} else
					record+=("\n"+aline);
			}
		}

		return "";
	}

	/**
	 * Writes every remaining line once the caller has repeated the record body itself.
	 */
	public static void parseHtmlAfterRecord(dbHashtable fields, PrintWriter out, BufferedReader lines)
		throws SQLException, ServletException, IOException
	{
		String aline="";
		while ((aline=lines.readLine())!=null)
		{
			parseLine(fields,aline,out);
		}

	}

}
