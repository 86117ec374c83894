/*
 * Wraps a base64 certificate body in PEM begin and end lines and parses it with the standard X.509
 * CertificateFactory. Returns null when the input is null or when parsing throws a
 * CertificateException, which is swallowed.
 */
package com.meltatra.server.http.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertUtil
{
	public static X509Certificate getX509Certificate(String cert)
	{
		X509Certificate x509cert = null;
		if (cert != null)
		{
			String base64_cert =
				new StringBuffer("-----BEGIN CERTIFICATE-----\n")
					.append(cert)
					.append("\n-----END CERTIFICATE-----\n").toString();
			try
			{
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				InputStream is = new ByteArrayInputStream(base64_cert.getBytes());

				x509cert = (X509Certificate) cf.generateCertificate(is);
			} catch (CertificateException ce)
			{
			}
		}
		return x509cert;
	}
}
