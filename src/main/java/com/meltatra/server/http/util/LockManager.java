/*
 * Maps string keys onto a fixed number of native lock slots chosen by index, so different keys can
 * share one lock. The constructor creates the native object, and destroy releases it. After
 * destroy, lock and unlock return false without a native call. Slot numbers are cached per key
 * until remove drops them.
 */
package com.meltatra.server.http.util;

import java.util.Hashtable;

public class LockManager
{
	public static final int DEFAULT_NUM_LOCKS = 10;

	private long nativePtr_;
	private int nLocks_;
	private Hashtable lockIDs_;

	public LockManager(String name)
	{
		this(name, DEFAULT_NUM_LOCKS);
	}

	public LockManager(String name, int nLocks)
	{
		// Non-positive counts fall back to the default, which keeps the modulo in getLockID from
		// dividing by zero.
		if (nLocks <= 0)
			nLocks_ = DEFAULT_NUM_LOCKS;
		else
			nLocks_ = nLocks;

		lockIDs_ = new Hashtable();
		nativePtr_ = createNativeObject(name, nLocks_);
	}

	private native long createNativeObject(String name, int nLocks);

	public void destroy()
	{
		if (lockIDs_ != null)
		{
			lockIDs_.clear();
			lockIDs_ = null;
		}

		if (nativePtr_ != 0)
		{
			destroyNativeObject(nativePtr_);
			nativePtr_ = 0;
		}
	}

	private native void destroyNativeObject(long nativePtr);

	private int getLockID(String key)
	{
		int acc = 0;
		Object val = lockIDs_.get(key);
		if (val == null)
		{
			// Sum of platform-encoded bytes taken as unsigned, so the id is never negative.
			byte buf[] = key.getBytes();
			for (int i = 0; i < buf.length; i++)
				acc += buf[i] & 0xff;

			// In an ASCII-compatible charset, key "ab" sums to 97 + 98 = 195, which gives slot 5
			// with 10 locks.
			val = new Integer(acc % nLocks_);
			lockIDs_.put(key, val);
		}

		return ((Integer)val).intValue();
	}

	public boolean lock(String key)
	{
		boolean stat = false;
		// Null or empty keys, and a destroyed manager, return false before getLockID runs. This
		// matters because lockIDs_ is null after destroy.
		if (key != null && key.length() != 0 && nativePtr_ != 0)
		{
			int id = getLockID(key);
			stat = nativeLock(nativePtr_, id);
		}
		return stat;
	}

	private native boolean nativeLock(long nativePtr, int lockID);

	private native boolean nativeUnlock(long nativePtr, int lockID);

	public void remove(String key)
	{
		// Only the cached slot number is dropped. The native lock is not touched.
		if (key != null && lockIDs_ != null)
			lockIDs_.remove(key);
	}

	public boolean unlock(String key)
	{
		boolean stat = false;
		if (key != null && key.length() != 0 && nativePtr_ != 0)
		{
			int id = getLockID(key);
			stat = nativeUnlock(nativePtr_, id);
		}
		return stat;
	}

	static
	{
		System.loadLibrary("NSJavaUtil");
	}
}
