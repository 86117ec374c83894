/*
 * Installs a LogWriter that records each call as "priority:message", then checks level filtering,
 * the trace switch and stack-trace text. After each test it restores a null writer, the LOG_INFORM
 * level and tracing off, since this state is static and would otherwise carry over into other
 * tests.
 */
package com.meltatra.server.http.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogUtilTest
{
	private final StringBuffer logged = new StringBuffer();

	@Before
	public void handWriter()
	{
		// LogWriter is an inner class of LogUtil, so subclassing it needs an enclosing LogUtil
		// instance.
		LogUtil.setLogWriter(new LogUtil().new LogWriter()
		{
			void log(int priority, String str)
			{
				logged.append(priority).append(':').append(str).append('\n');
			}
		});
	}

	@After
	public void reset()
	{
		LogUtil.setLogWriter(null);
		LogUtil.setLogLevel(LogUtil.LOG_INFORM);
		LogUtil.enableTrace = false;
	}

	@Test
	public void messagesUpToLogLevelReachWriter()
	{
		LogUtil.logInfo("started");
		LogUtil.logVerbose("hidden");
		LogUtil.setLogLevel(LogUtil.LOG_FAILURE);
		LogUtil.logInform("hidden", "too");
		LogUtil.logFailure("compile", "index.jsp");
		LogUtil.logWarn("warned");
		// At the default LOG_INFORM level, logInfo passes with priority 5 and logVerbose is
		// dropped. After LOG_FAILURE is set, logInform is dropped while the failure (priority 3)
		// and the warning (priority 0) still pass. The failure is written as "vs(" plus its first
		// argument, ")", then its second argument.
		assertEquals("5:started\n3:vs(compile)index.jsp\n0:warned\n", logged.toString());
	}

	@Test
	public void traceLogsAtInformOnlyWhenEnabled()
	{
		LogUtil.TRACE(1, "off");
		assertFalse(LogUtil.logExceptionToBrowser());
		LogUtil.enableTrace = true;
		// TRACE writes at priority 5 only while enableTrace is true, and logExceptionToBrowser
		// follows the same flag.
		LogUtil.TRACE(1, "on");
		assertTrue(LogUtil.logExceptionToBrowser());
		assertEquals("5:on\n", logged.toString());
	}

	@Test
	public void stackTraceAsText()
	{
		String text = LogUtil.getStackTrace(new IllegalStateException("boom"));
		assertTrue(text.startsWith("java.lang.IllegalStateException: boom"));
		assertTrue(text.contains("at com.meltatra.server.http.util.LogUtilTest.stackTraceAsText"));
		assertNull(LogUtil.getStackTrace(null));
	}
}
