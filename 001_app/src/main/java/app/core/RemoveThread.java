/*
 * Job for the writer executor that rewrites the file without the task's key.
 */
package app.core;

class RemoveThread extends Thread {

  final RemoveTask parent;

  RemoveThread(RemoveTask parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.storage.removeByKey(parent.key);
  }
}
