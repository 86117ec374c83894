/*
 * Runs each helper in the package once on real input and prints what it returns. It lists JSP
 * files in a folder with both filter classes, then maps each file through JSPMap while its cache
 * key is locked in a LockManager. It then asks CfgUtil about the process model and reads a
 * certificate file through IOStreamReader into CertUtil. Exit status 2 means the wrong number of
 * arguments, and 1 means the first argument does not list as a folder.
 */
package com.meltatra.server.http.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.cert.X509Certificate;

/**
 * Example start: does the host's part (loads the native library), then runs the package's jobs on
 * a folder of JSP files, a class path and a certificate file holding a bare base64 body.
 * Usage: Example <folder> <class path> <certificate file>
 */
public class Example
{
	public static void main(String args[]) throws Exception
	{
		if (args.length != 3)
		{
			System.err.println("usage: Example <folder> <class path> <certificate file>");
			System.exit(2);
		}
		System.loadLibrary("NSJavaUtil");

		File folder = new File(args[0]);
		FileFilterImpl fileFilter = new FileFilterImpl("jsp", "JSP pages");
		// listFiles returns null when the path is not a folder or cannot be read, which is what
		// the next check catches.
		File files[] = folder.listFiles(fileFilter);
		if (files == null)
		{
			System.err.println("not a folder: " + folder);
			System.exit(1);
		}
		LogUtil.logInfo("listing", folder.getPath());
		System.out.println("filter: " + fileFilter.getDescription());
		for (int i = 0; i < files.length; i++)
			System.out.println("file (FileFilterImpl): " + files[i].getName());
		String names[] = folder.list(new FilenameFilterImpl("jsp"));
		for (int i = 0; i < names.length; i++)
			System.out.println("name (FilenameFilterImpl): " + names[i]);

		JSPMap map = new JSPMap(args[1]);
		LockManager locks = new LockManager("jsp");
		for (int i = 0; i < files.length; i++)
		{
			String cache = JSPMap.pathToCache(files[i].getPath());
			LogUtil.logInfo("mapping", cache);
			// The lock is taken before the try, so the finally block releases this same key even
			// when one of the mapping calls throws.
			System.out.println("cache: " + cache + " (locked: " + locks.lock(cache) + ")");
			try
			{
				File classFile = map.cacheToClassFile(cache);
				// Creates the class file's parent folders, so the isDirectory check printed below
				// shows whether that worked; the class file itself is not created.
				JSPMap.assurePathExistance(classFile.getPath());
				System.out.println("  class: " + JSPMap.cacheToClass(cache));
				System.out.println("  class file: " + classFile
					+ " (folder exists: " + classFile.getParentFile().isDirectory() + ")");
				System.out.println("  java: " + map.cacheToJava(cache));
				System.out.println("  jsp: " + JSPMap.cacheToJSP(cache));
			}
			finally
			{
				System.out.println("  unlocked: " + locks.unlock(cache));
			}
		}
		// After destroy, lock and unlock on this manager return false, so it is destroyed only
		// once every file has been unlocked.
		locks.destroy();

		LogUtil.logInfo("asking the process model");
		System.out.println("single process: " + CfgUtil.isSingleProcess());

		LogUtil.logInfo("reading certificate", args[2]);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		IOStreamReader reader = new IOStreamReader(new FileInputStream(args[2]), body);
		// start and then join wait until the copy thread has read the whole file, so body is
		// complete before it is decoded.
		reader.start();
		reader.join();
		X509Certificate cert = CertUtil.getX509Certificate(body.toString("US-ASCII"));
		if (cert != null)
			System.out.println("certificate subject: " + cert.getSubjectX500Principal());
		else
		{
			LogUtil.logFailure("certificate could not be read", args[2]);
			System.out.println("certificate could not be read: " + args[2]);
		}
	}
}
