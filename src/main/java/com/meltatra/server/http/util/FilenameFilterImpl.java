/*
 * Adapts the shared name filter to java.io.FilenameFilter. Unlike FileFilterImpl, it does not look
 * at the file system, so directory entries are judged by name like any other.
 */
package com.meltatra.server.http.util;

import java.io.File;
import java.io.FilenameFilter;

public class FilenameFilterImpl extends BaseFilterImpl implements FilenameFilter
{
	public FilenameFilterImpl(String extension)
	{
    	super(null, null, new String[] {extension}, null);
	}

	public FilenameFilterImpl(String extension, String description)
	{
		super(null, null, new String[]{extension}, description);
	}

	public FilenameFilterImpl(String prefix, String suffix, String extension)
	{
		super(prefix, suffix, new String[]{extension}, null);
	}

	public FilenameFilterImpl(String prefix, String suffix, String extension, String description)
	{
		super(prefix, suffix, new String[]{extension}, description);
	}

	public FilenameFilterImpl(String prefix, String suffix, String extensions[])
	{
		super(prefix, suffix, extensions, null);
	}

	public FilenameFilterImpl(String prefix, String suffix, String extensions[], String description)
	{
		super(prefix, suffix, extensions, description);
	}

	public FilenameFilterImpl(String extensions[])
	{
		super(null, null, extensions, null);
	}

	public FilenameFilterImpl(String extensions[], String description)
	{
		super(null, null, extensions, description);
	}

	public boolean accept(File directory, String filename)
	{
    	// The directory argument is ignored, and only the bare name decides.
    	return super.accept(filename);
	}
}
