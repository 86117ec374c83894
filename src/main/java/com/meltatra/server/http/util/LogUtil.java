/*
 * Static logging front end. A message is kept when its priority number is at most the global
 * level, and is then passed to an installed LogWriter or else to a native logger. If the native
 * method cannot be linked, it falls back to standard output. Each named helper maps to one
 * priority, and the two-argument forms all go through logvs for formatting. Trace output is gated
 * separately by enableTrace and a trace level.
 */
package com.meltatra.server.http.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil
{
	/**
	 * A non-static inner class, so any instance needs an enclosing LogUtil instance. Its log
	 * method is package-private.
	 */
	public abstract class LogWriter
	{
		abstract void log (int priority, String str);
	}

	public static final int LOG_WARN			= 0;
	public static final int LOG_MINOR			= LOG_WARN;
	public static final int LOG_MISCONFIG		= 1;
	public static final int LOG_SECURITY		= 2;
	public static final int LOG_FAILURE		= 3;
	public static final int LOG_MAJOR			= LOG_FAILURE;
	public static final int LOG_CATASTROPHE	= 4;
	public static final int LOG_INFORM			= 5;
	public static final int LOG_INFO			= LOG_INFORM;
	public static final int LOG_VERBOSE		= 6;
	public static final int LOG_BROWSER		= 7;

	private static LogWriter _logWriter = null;

	private static int _log_level	= LogUtil.LOG_INFORM;
	/**
	 * At 100, any TRACE call up to level 100 passes once enableTrace is set.
	 */
	private static int _trace_level	= 100;

	public static boolean enableTrace = false;

	public static void TRACE(int level, String message)
	{
		// Trace messages are logged at LOG_INFORM, so the global level can still drop them.
		if(enableTrace && _trace_level >= level)
			log (LOG_INFORM, message);
	}

	public static String getStackTrace(Throwable e)
	{
		if(e == null) return null;

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// Closing the PrintWriter flushes the trace into the StringWriter before it is read.
		e.printStackTrace(pw); pw.close();
		return sw.toString();
    }

	public static void log (int priority, String str)
	{
		// At the default level of 5 (LOG_INFORM), priorities 0 through 5 are kept, and LOG_VERBOSE
		// (6) and LOG_BROWSER (7) are dropped.
		if(_log_level >= priority)
		{
			try
			{
				// A link error thrown by either path is caught below, and the message is then
				// printed to standard output.
				if(_logWriter != null)
					_logWriter.log(priority, str);
				else logPrivate(priority, str);
			}
			catch(UnsatisfiedLinkError e)
			{
				// Native logger not available, fall back to standard output
				System.out.println(str);
			}
		}
	    return;
	}

	public static void logCatastrophe(String msg)
    {
        log(LOG_CATASTROPHE, msg);
	}

	public static void logCatastrophe(String msg, String info)
	{
        logvs(LOG_CATASTROPHE, msg, info);
    }

    public static boolean logExceptionToBrowser()
	{
		// True only when trace is on and the trace level is at least 7. At the default of 100,
		// setting enableTrace is enough.
		return (enableTrace && _trace_level >= LOG_BROWSER);
	}

	public static void logFailure(String msg)
    {
        log(LOG_FAILURE, msg);
	}

	public static void logFailure(String msg, String info)
	{
        logvs(LOG_FAILURE, msg, info);
    }

    public static void logInfo(String msg)
    {
        log(LOG_INFORM, msg);
    }

    public static void logInfo(String msg, String info)
    {
        logvs(LOG_INFORM, msg, info);
    }

	public static void logInform(String msg)
	{
		logInfo (msg);
	}

	public static void logInform(String msg, String info)
	{
		logInfo(msg, info);
    }

    public static void logMisconfig(String msg)
    {
        log(LOG_MISCONFIG, msg);
	}

	public static void logMisconfig(String msg, String info)
	{
        logvs(LOG_MISCONFIG, msg, info);
    }

    public static native void logPrivate(int priority, String str);

	public static void logSecurity(String msg)
	{
		log(LOG_SECURITY, msg);
	}

	public static void logSecurity(String msg, String info)
	{
		logvs(LOG_SECURITY, msg, info);
	}

	public static void logVerbose(String msg)
    {
        log (LOG_VERBOSE, msg);
	}

	public static void logVerbose(String msg, String info)
	{
        logvs(LOG_VERBOSE, msg, info);
	}

    public static void logWarn(String msg)
    {
        logWarning (msg);
	}

	public static void logWarn(String msg, String info)
	{
		logWarning(msg, info);
	}

	public static void logWarning(String msg)
	{
		log(LOG_WARN, msg);
	}

    public static void logWarning(String msg, String info)
    {
        logvs(LOG_WARN, msg, info);
    }

    public static void logvs(int priority, String msg, String info)
    {
        // logWarning("disk", "full") logs "vs(disk)full" at priority 0.
        log(priority, "vs(" + msg + ")" + info);
    }

	public static void setLogLevel(int level)
	{
		_log_level = level;
	}

	public static void setLogWriter(LogWriter writer)
	{
		_logWriter = writer;
	}
}
