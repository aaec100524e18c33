package app.pool;

/**
 * Per-object state kept by a Pools.Poolable: whether the object currently sits in its pool.
 */
public final class PoolState {
  private boolean inPool;

  public void setInPool(boolean inPool) {
    this.inPool = inPool;
  }

  public boolean isInPool() {
    return inPool;
  }
}
