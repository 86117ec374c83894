/*
 * Adapts the shared name filter to java.io.FileFilter. The single-extension constructors wrap
 * their argument in a one-element array. Directories are always rejected, and any other file is
 * judged only by its name, through the base accept.
 */
package com.meltatra.server.http.util;

import java.io.File;
import java.io.FileFilter;

public class FileFilterImpl extends BaseFilterImpl implements FileFilter
{
    public FileFilterImpl(String extension)
	{
        // A null extension still produces a one-element array. addExtension skips null, so the
        // table stays empty and no file passes.
        super(null, null, new String[] { extension }, null);
    }

    public FileFilterImpl(String extension, String description)
	{
        super(null, null, new String[] { extension }, description);
    }

    public FileFilterImpl(String prefix, String suffix, String extension)
	{
        super(prefix, suffix, new String[] { extension }, null);
    }

    public FileFilterImpl(String prefix, String suffix, String extension, String description)
	{
        super(prefix, suffix, new String[] { extension }, description);
    }

    public FileFilterImpl(String prefix, String suffix, String extensions[])
	{
        super(prefix, suffix, extensions, null);
    }

    public FileFilterImpl(String prefix, String suffix, String extensions[], String description)
	{
        super(prefix, suffix, extensions, description);
    }

    public FileFilterImpl(String extensions[])
	{
        super(null, null, extensions, null);
    }

    public FileFilterImpl(String extensions[], String description)
	{
        super(null, null, extensions, description);
    }

    public boolean accept(File f)
	{
        boolean accepted = false;

        // isDirectory is checked before the name, so a directory named like "x.txt" is still
        // rejected.
        if(f != null && !f.isDirectory())
			accepted = super.accept(f.getName());

        return accepted;
    }
}
