/*
 * Runs work on one shared thread pool, either freely or through per-key serial queues. Each key
 * gets a SerialExecutor that feeds its queued tasks to the pool one at a time, and each task is
 * wrapped in a SerialRunnable that starts the next one when it ends. Tasks under different keys
 * run in parallel, while tasks under one key run in submission order; AsyncTasks can use either
 * path.
 */
package app.core;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor
{
  private final ThreadPoolExecutor executor;
  private final Map<String, SerialExecutor> serialExecutors = new HashMap();

  public TaskExecutor()
  {
    // A SynchronousQueue holds no tasks, so each submission goes to a waiting thread or a new one;
    // 5 threads stay, extras end after 10 idle seconds. Priority 5 equals Thread.NORM_PRIORITY.
    this.executor = new ThreadPoolExecutor(5, 2147483647, 10L, TimeUnit.SECONDS, new SynchronousQueue(true), new TaskExecutor.PriorityThreadFactory(5));
  }

  public void execute2(Runnable command)
  {
    // A null command is ignored instead of reaching ThreadPoolExecutor, which would throw.
    if (command == null) return;
    this.executor.execute(command);
  }

  public void executeSerial(Runnable r, String key) {
    // A SerialExecutor is created on the first use of a key and kept for later calls with that
    // key.
    SerialExecutor s = (SerialExecutor)this.serialExecutors.get(key);
    if (s == null) {
      s = new SerialExecutor();
      this.serialExecutors.put(key, s);
    }
    s.execute(r);
  }

  public <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
    task.executeOnExecutor(this.executor, params);
  }

  public void cancelTask(AsyncTask<?, ?, ?> task) {
    // Null and finished tasks are skipped; cancel(true) may interrupt a running task's thread.
    if ((task != null) && (task.getStatus() != AsyncTask.Status.FINISHED))
      task.cancel(true);
  }

  public <P> void executeTaskSerial(AsyncTask<P, ?, ?> task, String key, P... params) {
    SerialExecutor s = (SerialExecutor)this.serialExecutors.get(key);
    if (s == null) {
      s = new SerialExecutor();
      this.serialExecutors.put(key, s);
    }
    task.executeOnExecutor(s, params);
  }

  static class PriorityThreadFactory
    implements ThreadFactory
  {
    private static final AtomicInteger poolCount = new AtomicInteger(1);

    private final ThreadGroup group = Thread.currentThread().getThreadGroup();
    private final AtomicInteger threadCount = new AtomicInteger(1);
    private final String namePrefix;
    private final int priority;

    PriorityThreadFactory(int priority)
    {
      this.priority = priority;
      // Example names: pool-5-1-thread-3 is the third thread of the first factory built.
      this.namePrefix = "pool-" + priority + "-" + poolCount.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
      // A stack size of 0 means the default stack size is used.
      Thread t = new Thread(this.group, r, this.namePrefix + this.threadCount.getAndIncrement(), 0L);
      t.setDaemon(false);
      t.setPriority(this.priority);
      return t;
    }
  }

  // Runs the tasks queued under one key one after another on the shared pool
  class SerialExecutor
    implements Executor
  {
    final ArrayDeque<Runnable> tasks = new ArrayDeque();
    Runnable active;

    private SerialExecutor()
    {
    }

    @Override
    public synchronized void execute(Runnable command)
    {
      this.tasks.offer(new SerialRunnable(this, command));
      // Only an idle queue starts itself; otherwise the running wrapper calls scheduleNext when it
      // finishes.
      if (this.active == null)
        scheduleNext();
    }

    protected synchronized void scheduleNext()
    {
      // An empty queue sets active to null, which lets the next execute start the chain again.
      if ((this.active = (Runnable)this.tasks.poll()) != null)
        TaskExecutor.this.executor.execute(this.active);
    }
  }
}
