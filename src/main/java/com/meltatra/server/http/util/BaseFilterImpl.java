/*
 * Matches file names against a table of lowercase extensions plus an optional prefix and suffix on
 * the base name, and builds a display description that can list those extensions. The constructor
 * fills the table through addExtension, and accept then requires both the extension test and the
 * prefix/suffix test to pass. The description is cached in fullDescription_, and every method that
 * changes one of its inputs clears that cache, so getDescription rebuilds the text on its next
 * call.
 */
package com.meltatra.server.http.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

class BaseFilterImpl
{
	/**
	 * Keys are lowercase extensions without the dot. Each value is this filter and serves only to
	 * mark the key as present.
	 */
	protected Hashtable filters_ = null;
	protected String prefix_ = null;
	protected String suffix_ = null;
	private String description_ = null;
	private String fullDescription_ = null;
	private boolean useExtensionsInDescription_ = true;

	public BaseFilterImpl(String prefix,
				String suffix,
				String extensions[],
				String description)
	{
		if(extensions != null) {
			filters_ = new Hashtable(extensions.length);
			for (int i = 0; i < extensions.length; i++)
				addExtension(extensions[i]);
	    } else {
			filters_ = new Hashtable();
		}
		prefix_ = prefix;
		suffix_ = suffix;

		setDescription(description);
	}

    protected boolean accept(String filename)
	{
		boolean accepted = false;

		if (filename != null && filename.length() > 0)
		{
			accepted = true;
			if (filters_ != null)
			{
				// The table always exists after construction, so this test always runs. An empty
				// table, which null or all-null extensions produce, rejects every name.
				accepted = false;
				String extension = getExtension(filename);
				// getExtension lowercases its result, so it matches the lowercase keys that
				// addExtension stores. A name with no usable extension is rejected.
				if(extension != null && filters_.get(extension) != null)
					accepted = true;
			}

			if(prefix_ != null || suffix_ != null)
			{
				boolean pre_accepted = true;
				boolean suf_accepted = true;
				// Prefix and suffix are compared with the base name minus directory and extension,
				// so "dir/log_old.txt" is tested as "log_old".
				String name = getName(filename);
				if(prefix_ != null)
				{
					pre_accepted = false;
					if(name != null)
						pre_accepted = name.startsWith(prefix_);
				}
				if(suffix_ != null)
				{
					suf_accepted = false;
					if(name != null)
						suf_accepted = name.endsWith(suffix_);
				}
				// With prefix "log" and suffix "_old", "log_old.txt" passes both checks, but it is
				// still rejected if "txt" is not in the table.
				accepted &= (pre_accepted & suf_accepted);
			}
		}
		return accepted;
	}

    public void addExtension(String extension)
    {
        if (extension != null) {
            int pos = extension.lastIndexOf('.');
            // "*.TXT" is stored as "txt". A trailing dot, as in "foo.", fails the bound, and the
            // whole string is kept and lowercased.
            if (pos >= 0 && pos < (extension.length()-1)) {
                extension = extension.substring(pos+1);
            }
            filters_.put(extension.toLowerCase(), this);
            fullDescription_ = null;
        }
    }

    public final String getDescription()
	{
        if(fullDescription_ == null)
		{
			// With description "Text" and extensions txt and htm, the result is "Text (.txt,
			// .htm)". The order follows the Hashtable key enumeration.
			if(description_ == null || isExtensionListInDescription())
			{
				if(description_ != null)
					fullDescription_ = description_;
				else
					fullDescription_ = "";

				fullDescription_ += " (";

				Enumeration extensions = filters_.keys();
				if(extensions != null && extensions.hasMoreElements())
				{
					fullDescription_ += ("." + extensions.nextElement());
					while(extensions.hasMoreElements())
						fullDescription_ += (", ." + extensions.nextElement());

				}

				fullDescription_ = fullDescription_ + ")";
			}
			else fullDescription_ = description_;
		}

        return fullDescription_;
    }

    public static String getExtension(File f)
	{
		String ext = null;
		if(f != null)
			ext = getExtension(f.getName());
		return ext;
    }

    public static String getExtension(String s)
	{
		String ext = null;
		if(s != null)
		{
			int i = s.lastIndexOf('.');

			// i > 0 gives a leading-dot name such as ".profile" no extension, and the upper bound
			// does the same for a name ending in a dot.
			if(i > 0 && i < s.length() - 1)
				ext = s.substring(i+1).toLowerCase();
		}
		return ext;
    }

    public static String getName(File f)
	{
		String nm = null;
		if(f != null)
			nm = getName(f.getName());
		return nm;
    }

    public static String getName(String s)
	{
		String nm = null;
		if(s != null)
		{
			int i = s.lastIndexOf('.');
			int j = s.lastIndexOf('/');
			// For "dir/file.txt", i is 8 and j is 3, so j becomes 4 and the result is "file". With
			// no dot, the whole string is returned, directory included.
			if(j == -1 || j > i)
				j = 0;
			else j++;
			if(i != -1)
				nm = s.substring(j, i);
			else nm = s;
		}
		return nm;
    }


    public final boolean isExtensionListInDescription()
	{
		return useExtensionsInDescription_;
    }

    public final void setDescription(String desc)
	{
		description_ = desc;
		fullDescription_ = null;
    }

    public final void setExtensionListInDescription(boolean b)
	{
		useExtensionsInDescription_ = b;
		fullDescription_ = null;
    }
}
