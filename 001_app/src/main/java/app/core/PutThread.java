/*
 * Job for the writer executor that upserts the task's single line into the file.
 */
package app.core;

class PutThread extends Thread {

  final PutTask parent;

  PutThread(PutTask parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.storage.upsert(parent.line);
  }
}
