package com.brarofen.roshan.utils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadPool class, it manage two kinds of ThreadPoolExecutors.
 *
 * @see ThreadPoolExecutor
 *
 */
public final class ThreadPool {

  /** executor with a single core thread and minimum thread priority **/
  public static final ThreadPoolExecutor singleExecutor = new ThreadPoolExecutor(1,// 初始线程数
      Integer.MAX_VALUE,// 最大线程数
      10,// 过期时间
      TimeUnit.SECONDS,// 时间单位
      new SynchronousQueue<Runnable>(true),// 等待队列 （SynchronousQueue 不存储元素 put了一个元素，必须从另一个线程调take，
      // 否则put一直阻塞 设置true则为公平锁， 设置false则为非公平锁）
      new PoolThreadFactory(Thread.MIN_PRIORITY));// 创建执行线程的工厂

  /** multi thread executor **/
  public static final ThreadPoolExecutor multiExecutor = new ThreadPoolExecutor(5,// 初始线程数
      Integer.MAX_VALUE,// 最大线程数
      10,// 过期时间
      TimeUnit.SECONDS,// 时间单位
      new SynchronousQueue<Runnable>(true),// 等待队列  （SynchronousQueue 不存储元素 put了一个元素，必须从另一个线程调take，
      // 否则put一直阻塞 ， 设置true则为公平锁， 设置false则为非公平锁）
      new PoolThreadFactory(Thread.NORM_PRIORITY));// 创建执行线程的工厂
  
  public static enum Priority {
    NORMAL, LOW
  }

  /**
   * default Priority of ThreadPool is NORMAL.
   * @param task run code
   */
  public static void execute(Runnable task) {
    if(Priority.NORMAL == Priority.LOW){
      singleExecutor.execute(task);
    }else{
      // The SynchronousQueue holds no tasks, so each task goes to an idle thread or a new one;
      // threads are practically unbounded and those beyond the five core threads end after 10 idle
      // seconds.
      multiExecutor.execute(task);
    }
  }

  /**
   * Default thread factory.
   *
   */
  static final class PoolThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    private final AtomicInteger threadCount;
    private final String namePrefix;// thread name prefix
    private final int priority;
    /**
     * Shared by all factories, so prefixes differ: the single executor's threads are named
     * pool-1-1-thread-1, pool-1-1-thread-2 and so on, the multi executor's pool-5-2-thread-1.
     */
    private static final AtomicInteger poolCount = new AtomicInteger(1);

    PoolThreadFactory(int priority) {
      threadCount = new AtomicInteger(1);
      group = Thread.currentThread().getThreadGroup();
      this.priority = priority;
      namePrefix =
          new StringBuilder().append("pool-").append(priority).append("-").append(poolCount.getAndIncrement())
              .append("-").append("thread-").toString();
    }

    /**
     * 新建线程
     */
    @Override
    public final Thread newThread(Runnable task) {
      Thread thread =
          new Thread(group, task, namePrefix + threadCount.getAndIncrement(), 0);

      // Daemon status and priority would otherwise be inherited from the calling thread, so both
      // are set.
      thread.setDaemon(false);
      thread.setPriority(priority);
      return thread;
    }

  }

}
