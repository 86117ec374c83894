/*
 * Exercises FileFilterImpl and FilenameFilterImpl on a temporary folder holding mixed-case
 * extensions, a non-matching extension, and a folder whose name ends in .jsp. The tests pin down
 * several rules: extensions match without regard to case or a leading dot, a name filter can also
 * require a prefix and a suffix, an empty extension list accepts nothing, and getDescription joins
 * the description text with the extension list.
 */
package com.meltatra.server.http.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilterTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The folder "_nes_dir.jsp" shows how each filter treats directories: FileFilterImpl leaves it
	 * out, while FilenameFilterImpl accepts it like a file.
	 */
	private File folder() throws Exception
	{
		tmp.newFile("_nes_index.JSP");
		tmp.newFile("_nes_index.txt");
		tmp.newFile("other.jsp");
		tmp.newFolder("_nes_dir.jsp");
		return tmp.getRoot();
	}

	@Test
	public void fileFilterListsFilesWithListedExtension() throws Exception
	{
		// The extension is given as ".Jsp", with a dot and mixed case, yet it still matches
		// "other.jsp" and "_nes_index.JSP".
		File files[] = folder().listFiles(new FileFilterImpl(".Jsp"));
		String names[] = new String[files.length];
		for (int i = 0; i < files.length; i++)
			names[i] = files[i].getName();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "_nes_index.JSP", "other.jsp" }, names);
	}

	@Test
	public void filenameFilterMatchesNamesAndKeepsFolders() throws Exception
	{
		// Only names that start with "_nes_" and end in jsp in any case pass, so _nes_index.txt
		// and other.jsp are rejected.
		String names[] = folder().list(new FilenameFilterImpl("_nes_", null, "web/x.jsp"));
		Arrays.sort(names);
		assertArrayEquals(new String[] { "_nes_dir.jsp", "_nes_index.JSP" }, names);
	}

	@Test
	public void prefixAndSuffixMustBothMatch()
	{
		FilenameFilterImpl filter = new FilenameFilterImpl("_nes_", "ex", "jsp");
		// The prefix is tested on the name after the last slash, and the suffix on the name before
		// its extension. "_nes_index" passes both; "_nes_indexes" fails the "ex" suffix, and
		// "index" fails the prefix.
		assertTrue(filter.accept(null, "web/_nes_index.jsp"));
		assertFalse(filter.accept(null, "_nes_indexes.jsp"));
		assertFalse(filter.accept(null, "index.jsp"));
	}

	@Test
	public void noExtensionAcceptsNothing() throws Exception
	{
		assertEquals(0, folder().listFiles(new FileFilterImpl((String) null)).length);
		assertFalse(new FilenameFilterImpl(new String[0]).accept(null, "a.jsp"));
	}

	@Test
	public void descriptionShowsExtensionList()
	{
		FilenameFilterImpl filter = new FilenameFilterImpl("jsp", "Pages");
		assertEquals("Pages (.jsp)", filter.getDescription());
		filter.setExtensionListInDescription(false);
		assertEquals("Pages", filter.getDescription());
		filter.setDescription(null);
		// With a null description only the extension part is left, and it keeps its leading space.
		assertEquals(" (.jsp)", filter.getDescription());
		filter.addExtension(".HTML");
		String description = filter.getDescription();
		// The order of extensions in the list is not fixed, so either order is accepted; ".HTML"
		// is shown in lower case.
		assertTrue(description, description.equals(" (.jsp, .html)") || description.equals(" (.html, .jsp)"));
	}
}
