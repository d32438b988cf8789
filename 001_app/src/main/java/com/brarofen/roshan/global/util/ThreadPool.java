/*
 * Runs background Runnables on shared executors whose threads are named and prioritized by
 * PoolThreadFactory. Each executor hands a task straight to a thread through a fair
 * SynchronousQueue, so the task takes an idle thread or a new one is created, with no upper bound.
 * Threads above the core count exit after 10 idle seconds.
 */
package com.brarofen.roshan.global.util;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPool {

  public static enum Priority {
    NORMAL, LOW
  };

  /**
   * The factory argument is the thread priority: 1 is Thread.MIN_PRIORITY and 5 is NORM_PRIORITY.
   */
  public final static ThreadPoolExecutor lowPriorityExecutor =
      new ThreadPoolExecutor(1, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(true), new PoolThreadFactory(1));
  public final static ThreadPoolExecutor normalPriorityExecutor =
      new ThreadPoolExecutor(5, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(true), new PoolThreadFactory(5));

  public static void execute(Runnable runnable) {
    // The two constants differ, so this test is false and every call goes to
    // normalPriorityExecutor.
    if (Priority.NORMAL == Priority.LOW) {
      lowPriorityExecutor.execute(runnable);
    } else {
      normalPriorityExecutor.execute(runnable);
    }
  }

  static final class PoolThreadFactory implements ThreadFactory {
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final int priority;
    private final String namePrefix;

    PoolThreadFactory(int priority) {
      this.priority = priority;
      this.group = Thread.currentThread().getThreadGroup();
      // POOL_NUMBER is shared by all factories, so the second factory made yields names like
      // pool-5-2-thread-1.
      this.namePrefix = "pool-" + priority + "-" + POOL_NUMBER.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r) {
      // A stack size of 0 leaves the VM default; the threads are non-daemon.
      Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
      t.setDaemon(false);
      t.setPriority(priority);
      return t;
    }
  }
}
