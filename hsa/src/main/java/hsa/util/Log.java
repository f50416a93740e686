/*
 * Appends timestamped lines to a log file and, separately, to a debug file, each opened on first
 * use through start or debugstart. If the log file cannot be opened or written, doLog is cleared
 * and later messages are dropped. Failures on the debug file are swallowed. stop closes only the
 * log file, so the next log call reopens it in append mode.
 */
package hsa.util;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;

public class Log
{
	private static String fileName="c:\\hsa\\hsa.log";
	private static String debugName="c:\\hsa\\debug.log";
	private static boolean doLog=false;
	
	private static PrintWriter logFile=null;
	private static PrintWriter debugFile=null;
	
	public static synchronized void start()
	{
		try
		{
			if (logFile==null)
			{
				logFile=new PrintWriter(new FileWriter(fileName,true),true);
				doLog=true;
				// The nested start call finds logFile already set and returns at once, because the
				// monitor is reentrant.
				log("Starting logger...");
			}
		}
		catch (Exception e)
		{
			doLog=false;
		}
	}
	
	public static void log(String message)
	{
		start();
		
		try
		{
			if (doLog==true)
			{
				Calendar rightNow=Calendar.getInstance();
	
				String logString="["+rightNow.getTime().toString()+"] ";
				logString+=message;
				logFile.println(logString);
			}
		}
		catch (Exception e)
		{
			doLog=false;
		}
	}
	
	
	public static synchronized void debugstart()
	{
		try
		{
			if (debugFile==null)
			{
				// Unlike the log file, the debug file is opened without append, so each run starts
				// it empty.
				debugFile=new PrintWriter(new FileWriter(debugName),true);
				debug("Debug starting...");
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public static void debug(String message)
	{
		debugstart();
		
		try
		{
			Calendar rightNow=Calendar.getInstance();
			
			String logString="["+rightNow.getTime().toString()+"] ";
			logString+=message;
			debugFile.println(logString);
		}
		catch (Exception e)
		{
		}
	}
	
	public static void stop()
	{
		try
		{
			if (logFile!=null)
				logFile.close();
		}
		catch (Exception e)
		{
		}
		logFile=null;
	}
}
