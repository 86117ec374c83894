/*
 * Thread that copies bytes from an input stream to an optional output stream in 4096-byte chunks,
 * then closes the input. The output is never closed or flushed here. A null output simply drains
 * the input.
 */
package com.meltatra.server.http.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOStreamReader extends Thread
{
    private InputStream _is;
    private OutputStream _os;
    private byte _bf[];

    public IOStreamReader(InputStream is, OutputStream os)
    {
		_bf = new byte[4096];
		_is = is;
		_os = os;
    }

    public void run ()
    {
    	try
		{
			int i;
			// The loop ends on end of stream and also on a zero-length read.
			while((i = _is.read(_bf)) > 0)
		    	if(_os != null)
					_os.write(_bf, 0, i);
			_is.close();
    	}
    	catch(IOException e)
		{
			try
			{
				_is.close();
			}
			catch(IOException x)
			{
			}
    	}
    	_bf = null;
    }
}
