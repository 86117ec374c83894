package com.meltatra.server.http.util;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Maps JSP cache names to generated class names, Java sources and class files under class_dir.
 */
public class JSPMap {
    public String	class_dir;
    public static final String classPrefix = "_nes_";

    public JSPMap(String class_path)
    {
	// Only the first ';'-separated entry of the class path is used; an empty path throws
	// NoSuchElementException.
	class_dir = new StringTokenizer(class_path, ";").nextToken();
    }

    public static void assurePathExistance(String path)
    {
	File f = new File(path);
	String parent = null;

	if (f.exists()) {
	    // The file already exists, so the parent directory must
	    // exist as well
	    return;
	}

	// We will need to create the parent directories
	parent = f.getParent();
	if (parent == null) {
	    // This is a relative path... nothing to assure
	    return;
	}
	f = new File(parent);
	if (f.exists()) {
	    // The parent exists... nothing more to do
	    return;
	}

	// We need to create parent directory of the class
	f.mkdirs();
    }

    /**
     * Map cache name to class name for a class. Specifically, normalizes
     * the name and prepends a prefix ("_nes_") to its last component.
     */
    public static String cacheToClass(String cache)
    {
	String name = normalize(cache);
	String res;
	int last = name.lastIndexOf('.');

	if(last != -1) {
	    // Example: "a.b" becomes "a._nes_b"; only the last component gets the prefix.
	    res = name.substring(0, last+1) + classPrefix + name.substring(last+1);
	} else {
	    res = classPrefix + name;
	}
	return res;
    }

    /**
     * Map cache name for a class to the class file under the class directory.
     */
    public File cacheToClassFile(String cache)
    {
	return cacheToClassFile(class_dir, cache);
    }

    /**
     * Static method used to construct the class file for a cache name
     * under the given class directory.
     */
    public static File cacheToClassFile(String class_dir, String cache)
    {
	// Dots from normalize become directory separators, so the class file path mirrors the package.
	String res = normalize(cache).replace('.', File.separatorChar);
	int last = res.lastIndexOf(File.separatorChar);

	if(last != -1)
	    res = res.substring(0, last+1) + classPrefix + res.substring(last+1);
	else res = classPrefix + res;

	return new File(class_dir, res + ".class");
    }


    /**
     * Map URI (cache name) to JSP file name.
     * Always appends .jsp.
     */
    public static File cacheToJSP(String cache) throws Exception
    {
	String fs = cache.replace('/', File.separatorChar);

	return new File(fs + ".jsp");
    }

    /*
     * Return Java filename for this cached URI
     */
    public String cacheToJava(String cache)
    {
	String res = normalize(cache).replace('.', File.separatorChar);
	int last = res.lastIndexOf(File.separatorChar);

	if(last != -1)
	    res = res.substring(0, last+1) + classPrefix + res.substring(last+1);
	else res = classPrefix + res;

	// Built by hand, so cacheToJava and cacheToClassFile must apply the same prefix rule to stay
	// in step.
	return class_dir + File.separatorChar + res + ".java";
    }

    /**
     * Make sure that the pathname doesn't contain repeated slashes
     */
    private static String de_slashes(String path)
    {
	StringBuffer buf = new StringBuffer(path.length());
	boolean last_separator = false;

	// Backslash and slash are both separators; a run of mixed ones keeps only its first character.
	for (int i = 0; i < path.length(); i++) {
	    if((path.charAt(i) == '/') || (path.charAt(i) == '\\')) {
		if(last_separator == true) continue;
		else last_separator = true;
	    } else {
		last_separator = false;
	    }
	    buf.append(path.charAt(i));
	}
	return buf.toString();
    }

    /**
     * Normalize string so it's convertable to Java class or interface
     * name. Used class naming conventions:
     * - Components not starting with an identifier start get a '_' prepended
     * - Prepend hash code if abnormalities seen
     * - Separated by dots
     */
    private static String normalize(String orig)
    {
	boolean first = true, normalized = false;
	StringBuffer buff = new StringBuffer();

	// Leading separators are dropped so the name never begins with an empty package component.
	int pos = 0;
	/* Skip over separators */
	while(pos < orig.length() &&
	      (orig.charAt(pos) == '/' || orig.charAt(pos) == '\\'))
	    pos++;

	for(; pos < orig.length(); pos++) {
	    if(orig.charAt(pos) == '/' ||
	       orig.charAt(pos) == '\\' ||
	       orig.charAt(pos) == '.') {
		// Repeated separators or dots yield a single '.', and a trailing one leaves a trailing
		// '.'.
		if(first == false) {
		    first = true;
		    buff.append('.');
		}
		/* Skip over other separators */
	    } else {
		if(!Character.isJavaLetterOrDigit(orig.charAt(pos))) {
		    buff.append('_');
		    normalized = true;
		} else if(!Character.isJavaIdentifierStart(orig.charAt(pos))) {
		    // A digit is allowed inside a component but gets '_' before it at the start, e.g. "9x"
		    // becomes "_9x".
		    if(first) {
			buff.append('_');
			normalized = true;
		    }
		    buff.append(orig.charAt(pos));
		} else {
		    buff.append(orig.charAt(pos));
		}
		first = false;
	    }
        }

	String res = buff.toString();
	if(normalized) {
	    // The hash prefix keeps names that differ only in replaced characters apart; collisions
	    // are still possible.
	    // Taken as a long, so even Integer.MIN_VALUE negates to a positive number.
	    long code = orig.hashCode();
	    if(code < 0) code = -code;
	    res = "C" + code + "." + res;
	}
	return res;
    }

    /**
     *	Convert pathname to cache name: strips the .jsp extension and
     *	collapses repeated slashes
     */
    public static String pathToCache(String path) {
	String res;

	// The last ".jsp" anywhere is cut along with everything after it, not only at the end.
	int i = path.lastIndexOf(".jsp");
	if (i != -1) {
	    res = path.substring(0, i);
	} else
	    res = path;

	/* Get rid of repeated slashes */
	res = de_slashes(res);

	return res;
    }
}
