/*
 * Wraps one task of a SerialExecutor; scheduleNext sits in finally, so the queue moves on even
 * when the task throws.
 */
package app.core;

class SerialRunnable
  implements Runnable
{
  SerialRunnable(TaskExecutor.SerialExecutor serial, Runnable task)
  {
    this.serial = serial;
    this.task = task;
  }

  @Override
  public void run() {
    try {
      this.task.run();
    } finally {
      this.serial.scheduleNext();
    }
  }

  final TaskExecutor.SerialExecutor serial;
  final Runnable task;
}
