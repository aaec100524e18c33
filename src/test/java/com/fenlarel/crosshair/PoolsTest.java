/*
 * Checks the pools in app.pool. A sized pool of Poolable items keeps each item's PoolState in-pool
 * flag in step with acquire and release. A list pool hands lists back empty.
 */
package com.fenlarel.crosshair;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.pool.PoolState;
import app.pool.Pools;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {
    /**
     * Smallest Poolable: the pool reads and flips the flag on this PoolState.
     */
    static final class Item implements Pools.Poolable {
        final PoolState state = new PoolState();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    @Test
    public void poolableFlagsFollowAcquireAndRelease() {
        // Capacity 1; Item::new supplies an item when the pool is empty.
        Pool<Item> pool = Pools.createSizedPool(1, Item::new);
        Item item = pool.acquire();
        assertFalse(item.state.isInPool());
        assertTrue(pool.release(item));
        assertTrue(item.state.isInPool());
        assertSame(item, pool.acquire());
        assertFalse(item.state.isInPool());
        Item other = new Item();
        // The pool holds one item again and is therefore full.
        assertTrue(pool.release(item));
        // The flag is set even though the release is refused, so a refused item still reports
        // isInPool.
        assertFalse("a full pool refuses, but the flag is set", pool.release(other));
        assertTrue(other.state.isInPool());
    }

    @Test
    public void releasedListsComeBackEmpty() {
        Pool<List<String>> pool = Pools.createListPool();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        // The same instance comes back, and its earlier "x" has been cleared by the time it is
        // acquired again.
        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());
    }
}
