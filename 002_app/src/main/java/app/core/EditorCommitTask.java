/*
 * Runnable holding a SharedPreferences.Editor so its synchronous commit() runs on whichever thread
 * executes the task.
 */
package app.core;

import android.content.SharedPreferences;

final class EditorCommitTask implements Runnable {

  final SharedPreferences.Editor editor;

  EditorCommitTask(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  @Override public final void run() {
    editor.commit();
  }
}
