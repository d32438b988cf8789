/*
 * Keeps a FIFO queue of reusable items per integer key; put appends, and get takes the oldest item
 * or returns null when the key holds none.
 */
package app.core;

import android.util.SparseArray;

import java.util.LinkedList;
import java.util.Queue;

public class RecyclePool<T> {

  private final SparseArray<Queue<T>> queues;

  public RecyclePool() {
    queues = new SparseArray<Queue<T>>();
  }

  public void put(int recycleKey, T item) {
    Queue<T> queue = queues.get(recycleKey);
    if (queue == null) {
      queue = new LinkedList<T>();
      queues.put(recycleKey, queue);
    }
    queue.add(item);
  }

  public T get(int recycleKey) {
    Queue<T> queue = queues.get(recycleKey);
    if (queue != null) {
      T item = queue.poll();
      // Dropping the emptied queue makes the next get for this key return null at once.
      if (queue.isEmpty()) {
        queues.remove(recycleKey);
      }
      DebugLog.debug("RecycleHelper", "[Hit] recycleKey=" + recycleKey);
      return item;
    }
    return null;
  }
}
