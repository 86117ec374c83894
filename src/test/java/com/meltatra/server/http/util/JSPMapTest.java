/*
 * Pins down how JSPMap turns a JSP path into a cache key, and that key into a class name, a class
 * file, a Java source path and back to the JSP file. The last segment of a class name gets the
 * "_nes_" prefix. Segments that are not Java identifiers are rewritten, and a package made of "C"
 * plus digits is put in front, so names that rewrite to the same text still differ.
 */
package com.meltatra.server.http.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSPMapTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mapsJspPathToClassAndFiles() throws Exception
	{
		// The doubled slash collapses and ".jsp" is dropped, so "/web//index.jsp" becomes
		// "/web/index".
		String cache = JSPMap.pathToCache("/web//index.jsp");
		assertEquals("/web/index", cache);
		assertEquals("web._nes_index", JSPMap.cacheToClass(cache));
		File classFile = new File("classes", "web" + File.separator + "_nes_index.class");
		// With the semicolon list "classes;lib", class files go under its first entry, which gives
		// the same result as the static form called with "classes".
		assertEquals(classFile, new JSPMap("classes;lib").cacheToClassFile(cache));
		assertEquals(classFile, JSPMap.cacheToClassFile("classes", cache));
		assertEquals(new File("classes", "web" + File.separator + "_nes_index.java").getPath(),
			new JSPMap("classes;lib").cacheToJava(cache));
		assertEquals(new File("/web/index.jsp"), JSPMap.cacheToJSP(cache));
	}

	@Test
	public void normalizesSlashesAndNonIdentifiers()
	{
		// Backslashes count as slashes, and runs of either collapse, so "//a\\b//c" maps to
		// a.b._nes_c.
		assertEquals("a.b._nes_c", JSPMap.cacheToClass("//a\\\\b//c"));
		// "9x" cannot start an identifier, so it becomes "_9x" and the C-plus-digits package is
		// added.
		assertTrue(JSPMap.cacheToClass("/9x/index").matches("C[0-9]+\\._9x\\._nes_index"));
		assertTrue(JSPMap.cacheToClass("/web/a-b").matches("C[0-9]+\\.web\\._nes_a_b"));
		assertFalse(JSPMap.cacheToClass("/web/a-b").equals(JSPMap.cacheToClass("/web/a+b")));
	}

	@Test
	public void hashPrefixIsDigitsForMinValueHash()
	{
		// The digits are 2147483648, the size of Integer.MIN_VALUE written without its minus sign,
		// because a minus cannot appear in a class name.
		assertEquals("C2147483648._nes_web_arcntwlt", JSPMap.cacheToClass("web-arcntwlt"));
	}

	@Test
	public void assurePathExistanceMakesParentFolders()
	{
		File classFile = new File(tmp.getRoot(), "web/sub/_nes_index.class");
		JSPMap.assurePathExistance(classFile.getPath());
		assertTrue(classFile.getParentFile().isDirectory());
		assertFalse(classFile.exists());
	}
}
