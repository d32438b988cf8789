/*
 * Watches a path and asks the owning storage to reload whenever a file there is closed after
 * writing or is deleted.
 */
package app.core;

import android.os.FileObserver;

class DirectoryObserver extends FileObserver {
  final StorageBase owner;

  DirectoryObserver(StorageBase owner, String path, int mask) {
    super(path, mask);
    this.owner = owner;
  }

  @Override
  public void onEvent(int event, String path) {
    // Masking keeps only the event-type bits, so extra flag bits do not stop the equality checks
    // below from matching.
    event &= FileObserver.ALL_EVENTS;
    if (event == FileObserver.CLOSE_WRITE || event == FileObserver.DELETE) {
      owner.reload();
    }
  }
}
