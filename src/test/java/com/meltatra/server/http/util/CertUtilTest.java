/*
 * Checks that CertUtil.getX509Certificate turns a bare base64 certificate body, with no header or
 * footer lines, into an X509Certificate, and that it returns null instead of throwing when the
 * input is null, is not base64, or is cut short.
 */
package com.meltatra.server.http.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CertUtilTest
{
	// A self-signed EC certificate for CN=test, made once with openssl.
	static final String BODY = "MIIBdjCCARugAwIBAgIUYPwRKJFrTubc73jnC3OIS3vyj6IwCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwE"
		+ "dGVzdDAgFw0yNjEyMTIwNzE2MDJaGA8yMTI2MTExODA3MTYwMlowDzENMAsGA1UEAwwEdGVzdDBZMBMGByqG"
		+ "SM49AgEGCCqGSM49AwEHA0IABD4VBDSgE9uIAex4AklCmGPCQnzE80Qa3w32BAFUxno1S1Hop6Ic1No+DkHa"
		+ "C1uDFH9svrkysJqrL3cdvyxh5h6jUzBRMB0GA1UdDgQWBBRAiPgBJvLKkoZusepcSVideGhR8DAfBgNVHSME"
		+ "GDAWgBRAiPgBJvLKkoZusepcSVideGhR8DAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0kAMEYCIQCE"
		+ "rrPzCi8oxx2I/oGLqTHhRgIXw+xZDtvVQg+m2+RqTQIhAMIY9ne9hxnR1RdO6QIhzo64Z4y0Z7vK6S964Op7"
		+ "ckFX";

	@Test
	public void readsBareBase64Body()
	{
		assertEquals("CN=test", CertUtil.getX509Certificate(BODY).getSubjectX500Principal().getName());
	}

	@Test
	public void nullOrBadBodyGivesNull()
	{
		assertNull(CertUtil.getX509Certificate(null));
		assertNull(CertUtil.getX509Certificate("not a certificate"));
		// 200 is a multiple of 4, so this prefix still decodes cleanly as base64 into 150 bytes,
		// and only the certificate parse can fail.
		assertNull(CertUtil.getX509Certificate(BODY.substring(0, 200)));
	}
}
