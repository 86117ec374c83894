/*
 * Checks that a key locked in a LockManager blocks a second thread until the holder unlocks it. It
 * also checks that empty or null keys, and any call after destroy, make lock and unlock return
 * false, and that a key outside ASCII can be locked and unlocked.
 */
package com.meltatra.server.http.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LockManagerTest
{
	private boolean taken = false;

	@Test
	public void lockHoldsKeyUntilUnlock() throws Exception
	{
		// nLocks <= 0 falls back to the default count.
		final LockManager locks = new LockManager("test", 0);
		assertTrue(locks.lock("/web/index"));
		Thread other = new Thread()
		{
			public void run()
			{
				taken = locks.lock("/web/index") && locks.unlock("/web/index");
			}
		};
		other.start();
		other.join(300);
		// After 300 ms the other thread must still be waiting inside lock, which shows the key is
		// held. Unlocking here lets it take the key and release it again within the 10-second
		// join.
		assertTrue(other.isAlive());
		assertTrue(locks.unlock("/web/index"));
		other.join(10000);
		assertTrue(taken);
		locks.destroy();
	}

	@Test
	public void emptyKeyOrDestroyedManagerGivesFalse()
	{
		LockManager locks = new LockManager("test");
		assertFalse(locks.lock(""));
		assertFalse(locks.unlock(null));
		locks.destroy();
		assertFalse(locks.lock("/web/index"));
		assertFalse(locks.unlock("/web/index"));
	}

	@Test
	public void nonAsciiKeyLocks()
	{
		LockManager locks = new LockManager("test");
		assertTrue(locks.lock("\u00e9"));
		assertTrue(locks.unlock("\u00e9"));
		locks.destroy();
	}
}
