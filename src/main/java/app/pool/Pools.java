/*
 * Wraps androidx Pool instances so that objects are created on demand and reset when returned.
 * ManagedPool sits in front of a backing Pool: acquire falls back to the Factory when the backing
 * pool hands back nothing, and release runs the Resetter before giving the object back. Poolable
 * objects also have their PoolState in-pool flag flipped on each move in or out. The list helpers
 * pair a SynchronizedPool with an ArrayList factory and a resetter that calls clear().
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class Pools {

  /**
   * One shared instance serves every type through the unchecked cast in getNoOpResetter; this
   * works for any T because reset never touches its argument.
   */
  public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  public static <T extends Poolable> Pool<T> createPool(Pool<T> pool, Factory<T> factory) {
    return createPoolWithResetter(pool, factory, Pools.<T>getNoOpResetter());
  }

  public static <T> Pool<T> createPoolWithResetter(Pool<T> pool, Factory<T> factory,
      Resetter<T> resetter) {
    return new ManagedPool<T>(pool, factory, resetter);
  }

  public static <T> Resetter<T> getNoOpResetter() {
    return (Resetter<T>) noOpResetter;
  }

  public static <T extends Poolable> Pool<T> createSizedPool(int size, Factory<T> factory) {
    return createPool(new SynchronizedPool<T>(size), factory);
  }

  public static <T> Pool<List<T>> createListPool() {
    // 20 is the default capacity, that is, how many idle lists the pool can hold.
    return createSizedListPool(20);
  }

  public static <T> Pool<List<T>> createSizedListPool(int size) {
    return createPoolWithResetter(new SynchronizedPool<List<T>>(size), new Factory<List<T>>() {
      @Override
      public List<T> create() {
        return new ArrayList<T>();
      }
    }, new Resetter<List<T>>() {
      @Override
      public void reset(List<T> list) {
        list.clear();
      }
    });
  }

  public interface Poolable {
    PoolState getPoolState();
  }

  public interface Factory<T> {
    T create();
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public static final class ManagedPool<T> implements Pool<T> {
    public final Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public ManagedPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // SynchronizedPool.acquire returns null when it is empty, so a miss builds a fresh object;
      // the pool's capacity limits only the idle objects it holds, not how many acquire can hand
      // out.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }

      if (result instanceof Poolable) {
        ((Poolable) result).getPoolState().setInPool(false);
      }
      return result;
    }

    @Override
    public boolean release(T object) {
      if (object instanceof Poolable) {
        ((Poolable) object).getPoolState().setInPool(true);
      }
      // The reset runs before pool.release, so the object is cleared and flagged even when a full
      // backing pool returns false and keeps no reference to it.
      resetter.reset(object);
      return pool.release(object);
    }
  }
}
