/*
 * Job for the writer executor that merges the task's lines into the stored file.
 */
package app.core;

class PutAllThread extends Thread {

  final PutAllTask parent;

  PutAllThread(PutAllTask parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.storage.mergeAndSave(parent.lines);
  }
}
