package app.core;

import com.brarofen.shared_storage.StorageLine;

class PutTask implements Runnable {

  final StorageLine line;
  final ListStorage storage;

  PutTask(ListStorage storage, StorageLine line) {
    this.storage = storage;
    this.line = line;
  }

  @Override
  public void run() {
    // The cache is updated before the file write starts on its own thread.
    storage.entries.put(line.getKey(), line);
    PutThread putThread = new PutThread(this);
    putThread.start();
  }
}
