/*
 * Runs on the handler thread. It drops a key from the cache and then queues the file rewrite.
 */
package app.core;

import android.text.TextUtils;

class RemoveTask implements Runnable {

  final String key;
  final ListStorage storage;

  RemoveTask(ListStorage storage, String key) {
    this.storage = storage;
    this.key = key;
  }

  @Override
  public void run() {
    // A key missing from the cache returns early without touching the file. A null or empty key
    // skips this check and always queues the rewrite.
    if (!TextUtils.isEmpty(key)) {
      if (!storage.entries.containsKey(key)) {
        return;
      }
      storage.entries.remove(key);
    }
    RemoveThread removeThread = new RemoveThread(this);
    PutTask.WRITER.execute(removeThread);
  }
}
