package io.disposables;

import channel.ChannelPlugins;
import io.containers.DisposableContainer;
import util.collections.OpenHashSet;
import util.exceptions.CompositeException;
import util.helpers.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other {@link Disposable}s giving the ability
 * to dispose all of them at the same time or remove individual ones before disposal.
 *
 * <p>After the object has been disposed, further add operations will immediately dispose every new
 * {@link Disposable}.
 *
 * <p>Adding, removing and disposing operations of this class are thread-safe. The operations will
 * be atomic as well, but the compound atomicity of removeAndDispose will be off when it needs to
 * deal with the atomic flag set after disposal.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

  /**
   * Fixed at construction. It picks the storage for resources, and every method switches on it, so
   * the two layouts never mix.
   */
  public final int mode;

  /**
   * Volatile so that the unlocked fast-path checks see a dispose from another thread. It is
   * checked again under the lock before anything changes.
   */
  public volatile boolean disposed;

  /**
   * Null until the first add. It holds an OpenHashSet in mode 0 and a LinkedList otherwise, and
   * goes back to null on dispose.
   */
  public Object resources;

  /**
   * Construct an empty CompositeDisposable.
   *
   * @param mode 0 keeps the Disposables in a hash set, any other value in a linked list
   */
  public CompositeDisposable(int mode) {
    this.mode = mode;
  }

  /**
   * Adds the given Disposable, or disposes it if this container is already disposed.
   *
   * @param disposable The disposable to add
   * @return true if the disposable was added
   */
  public boolean add(final Disposable disposable) {
    switch (this.mode) {
      case 0:
        // Checked again under the lock, because dispose may run between the first check and taking
        // the lock.
        if (!this.disposed) {
          synchronized (this) {
            if (!this.disposed) {
              OpenHashSet set = (OpenHashSet) this.resources;
              if (set == null) {
                set = new OpenHashSet();
                this.resources = set;
              }
              set.add(disposable);
              return true;
            }
          }
        }

        // Reached only after disposal. The new item is disposed at once and outside the lock
        // instead of being kept.
        disposable.dispose();
        return false;

      default:
          return addToList(disposable);
    }
  }

  /**
   * The list keeps insertion order and allows duplicates. An item added twice is stored twice and
   * is removed once per call.
   */
  private boolean addToList(Disposable disposable) {
      if (!this.disposed) {
        synchronized (this) {
          if (!this.disposed) {
            List list = (List) this.resources;
            if (list == null) {
              list = new LinkedList();
              this.resources = list;
            }
            list.add(disposable);
            return true;
          }
        }
      }

      disposable.dispose();
      return false;
    }

  /**
   * Atomically removes the given Disposable from the container and dispose it.
   *
   * @param disposable the Disposable to remove and dispose, not null
   * @return true if the operation was successful
   */
  public boolean removeAndDispose(Disposable disposable) {
    // Disposes only when this call did the removing, so an item already removed, or held by a
    // disposed container, is not disposed here.
    boolean success = false;
    switch (this.mode) {
      case 0:
          if (remove(disposable)) {
            disposable.dispose();
            success = true;
          }
          break;
      default:
    	if (remove(disposable)) {
          disposable.dispose();
          success = true;
        }
    }

    return success;
  }

  /**
   * Atomically removes the given Disposable from the container.
   *
   * @param disposable the disposable to remove, not null
   * @return true if the disposable was found and removed
   */
  public boolean remove(Disposable disposable) {
	  int i;
    switch (this.mode) {
      case 0:
        // Null is rejected before anything else, even when nothing is stored.
        if (disposable == null) {
          throw new NullPointerException("Disposable item is null");
        }
        if (!this.disposed) {
          synchronized (this) {
            if (!this.disposed) {
              OpenHashSet set = (OpenHashSet) this.resources;
              if (set == null) {
                return false;
              }
              Object[] slots = (Object[]) set.table;
              int mask = set.mask;
              // spread the hash code before masking, then probe linearly
              int hash = disposable.hashCode() * -1640531527;
              // Folding in the upper 16 bits lets a small mask still depend on the whole hash.
              i = (hash ^ hash >>> 16) & mask;
              Object item = slots[i];
              if (item != null) {
                if (!item.equals(disposable)) {
                  do {
                    // The probe wraps around the table. An empty slot ends it, because the item
                    // cannot lie beyond one.
                    i = i + 1 & mask;
                    item = slots[i];
                    if (item == null) {
                      return false;
                    }
                  } while (!item.equals(disposable));
                }

                // The slot that was found is handed to removeAt, so the item is not searched for
                // again.
                set.removeAt(i, mask, slots);
                return true;
              }
              return false;
            }
          }
        }
        // A disposed container holds nothing, so there is nothing to remove.
        return false;
      default:
          return removeFromList(disposable);
    }
  }

	private boolean removeFromList(Disposable disposable) {
		  if (disposable == null) {
		      throw new NullPointerException("Disposable item is null");
		    }
		    if (this.disposed) {
		      return false;
		    }
		    synchronized (this) {
		      if (this.disposed) {
		        return false;
		      }
			        List<Disposable> resources = (List<Disposable>) this.resources;
			        // List.remove compares with equals and takes out only the first match.
			        if (resources != null && resources.remove(disposable)) {
			          return true;
			        }
			        return false;
		    }
		}

  /**
   * @return true if this container has been disposed
   */
  public boolean isDisposed() {
    switch (this.mode) {
      case 0:
        return this.disposed;
      default:
    	return this.disposed;
    }
  }

  /** Dispose all contained Disposables. */
  @Override
  public void dispose() {
    switch (this.mode) {
      case 0:
          if (this.disposed) {
            return;
          }
          OpenHashSet set;
          synchronized (this) {
            if (this.disposed) {
              return;
            }
            // The flag is set and resources detached under the lock, and the items are disposed
            // outside it, so their dispose code never runs while this lock is held.
            this.disposed = true;
            set = (OpenHashSet) this.resources;
            this.resources = null;
          }
          if (set == null) {
            return;
          }
          Object next = null;
          Object[] slots = (Object[]) set.table;
          int size = slots.length;
          // Walks the raw table. Empty slots are null and fail the instanceof check.
          for (int i = 0; i < size; i++) {
            Object slot = slots[i];
            if (slot instanceof Disposable) {
              // A failing item does not stop the rest. Each failure is reported and also
              // collected.
              try {
                ((Disposable) slot).dispose();
              } catch (Throwable throwable) {
                ChannelPlugins.reportError(throwable);
                if (next == null) {
                  next = new ArrayList();
                }
                ((List) next).add(throwable);
              }
            }
          }
          if (next != null) {
            // A single failure is rethrown on its own, and several are bundled into a
            // CompositeException.
            if (((List) next).size() == 1) {
              throw ExceptionHelper.wrap((Throwable) ((List) next).get(0));
            } else {
              throw new CompositeException((List) next);
            }
          }
          return;
      default:
    	  disposeAllItems();
    }
  }

	private void disposeAllItems() {
	    if (disposed) {
	      return;
	    }
	    List<Disposable> resources;
	    synchronized (this) {
	      if (disposed) {
	        return;
	      }
	      disposed = true;

	      resources = (List<Disposable>) this.resources;
	      this.resources = null;
	    }

	    if (resources == null) {
	      return;
	    }

	    List<Throwable> exceptions = null;

	    // The same rules as mode 0: every item is tried, and failures are reported and collected.
	    for (Object o : resources) {
	      try {
	        ((Disposable) o).dispose();
	      } catch (Throwable t) {
	        ChannelPlugins.reportError(t);
	        if (exceptions == null) {
	          exceptions = new ArrayList<Throwable>();
	        }
	        exceptions.add(t);
	      }
	    }

	    if (exceptions != null) {
	      if (exceptions.size() == 1) {
	        throw ExceptionHelper.wrap(exceptions.get(0));
	      }
	      throw new CompositeException(exceptions);
	    }
	  }
}
