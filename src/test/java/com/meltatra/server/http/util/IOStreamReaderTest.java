/*
 * Runs IOStreamReader as a thread over a 10000-byte in-memory stream whose close only sets a flag,
 * and joins it. The first test checks that every byte arrives in order and that the input is
 * closed at the end. The second checks that with a null output the input is still read to its end.
 */
package com.meltatra.server.http.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class IOStreamReaderTest
{
	private final byte data[] = new byte[10000];
	private boolean closed = false;
	private final ByteArrayInputStream in = new ByteArrayInputStream(data)
	{
		public void close()
		{
			closed = true;
		}
	};

	@Test
	public void copiesToEndThenClosesInput() throws Exception
	{
		// The cast wraps every 256 values, so the bytes repeat 0 to 255 and any dropped or
		// reordered block changes the array.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IOStreamReader reader = new IOStreamReader(in, out);
		reader.start();
		reader.join();
		assertArrayEquals(data, out.toByteArray());
		assertTrue(closed);
	}

	@Test
	public void nullOutputDrainsInput() throws Exception
	{
		IOStreamReader reader = new IOStreamReader(in, null);
		reader.start();
		reader.join();
		// available() returning 0 shows that every byte was read even though nothing was written.
		assertEquals(0, in.available());
	}
}
