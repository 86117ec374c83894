package com.meltatra.server.http.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CfgUtilTest
{
	@Test
	public void answersFromHostSetting()
	{
		// The host loads the native library; the build runs the tests with SERVER_PROCESSES=2.
		System.loadLibrary("NSJavaUtil");
		// With two server processes configured, the host must not report single process.
		assertFalse(CfgUtil.isSingleProcess());
	}
}
