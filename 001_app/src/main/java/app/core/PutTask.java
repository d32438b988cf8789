package app.core;

import com.brarofen.shared_storage.StorageLine;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PutTask implements Runnable {

  static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

  final StorageLine line;
  final ListStorage storage;

  PutTask(ListStorage storage, StorageLine line) {
    this.storage = storage;
    this.line = line;
  }

  @Override
  public void run() {
    // The cache is updated before the file write is queued on the shared writer thread.
    storage.entries.put(line.getKey(), line);
    PutThread putThread = new PutThread(this);
    WRITER.execute(putThread);
  }
}
