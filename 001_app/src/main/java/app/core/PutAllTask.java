/*
 * Runs on the storage's handler thread. It puts each line into the cache, with later lines
 * overwriting earlier ones that share a key, then queues the file merge.
 */
package app.core;

import com.brarofen.shared_storage.StorageLine;

import java.util.Collection;

class PutAllTask implements Runnable {

  final ListStorage storage;
  final Collection lines;

  PutAllTask(ListStorage storage, Collection lines) {
    this.storage = storage;
    this.lines = lines;
  }

  @Override
  public void run() {
    for (StorageLine line : (Collection<StorageLine>) lines) {
      storage.entries.put(line.getKey(), line);
    }
    PutAllThread putAllThread = new PutAllThread(this);
    // The shared single-thread writer runs file writes one at a time, in the order they were
    // queued.
    PutTask.WRITER.execute(putAllThread);
  }
}
