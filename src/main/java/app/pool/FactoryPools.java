package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import app.pool.d;

/**
 * Builds pools that create objects on demand when empty and flip a state flag on Poolable objects
 * as they leave and re-enter the pool.
 */
public final class FactoryPools {
  /**
   * Shared resetter that never touches the object, so one instance can be cast to any type
   * parameter.
   */
  public static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // do nothing.
        }
      };

  /**
   * Create a new thread safe pool that uses the given factory to produce new objects as
   * necessary.
   *
   * @param size The maximum number of objects kept in the pool.
   * @param factory The factory.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createPool(
      int size, @NonNull Factory<T> factory) {
    // Only the backing pool is synchronized; the factory and resetter run outside its lock.
    return new FactoryPool<T>(
        new Pools.SynchronizedPool<T>(size), factory, (Resetter<T>) NO_OP_RESETTER);
  }

  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Factory<T> factory;
    public final Resetter<T> resetter;
    public final Pools.Pool<T> pool;

    public FactoryPool(
        @NonNull Pools.Pool<T> pool,
        @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool returns null, so a fresh instance is created; acquire returns null only if
      // the factory does.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          new StringBuilder("Created new ").append(result.getClass()).toString();
        }
      }
      // Cleared on every acquired Poolable, whether it was reused or just created.
      if (result instanceof Poolable) {
        ((d.b) ((Poolable) result).getState()).a = false;
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The flag is set and the resetter runs before the pool accepts the object, even if the pool
      // is full and release returns false.
      if (instance instanceof Poolable) {
        ((d.b) ((Poolable) instance).getState()).a = true;
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  /**
   * Creates new objects for a pool.
   *
   * @param <T> The type of object to be created.
   */
  public interface Factory<T> {
    /** Create a new instance. */
    T create();
  }


  /**
   * Interface for resetting an object before it is put back into the pool.
   *
   * @param <T> The type of object to be reset.
   */
  public interface Resetter<T> {
    /**
     * Reset the object so that it can be safely re-used by other clients.
     *
     * @param object The object instance to be reset.
     */
    void reset(@NonNull T object);
  }


  /**
   * Identifies objects that can be pooled and re-used and keeps track of whether or not the object
   * is currently pooled.
   */
  public interface Poolable {
    /**
     * Return the state object bound to this object. Its flag is cleared when this object is
     * acquired from its pool and set when it is released to the pool.
     */
    @NonNull
    d getState();
  }

}
