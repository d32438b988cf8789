/*
 * Sets up a probe of main-thread responsiveness. On construction it starts a low-priority
 * background looper, posts an acknowledgement runnable onto the main looper and schedules a
 * timeout runnable on the background looper 15 seconds later. Both runnables receive this instance
 * and reach its handlers, each other and the shared ACKStatus through the static accessors. When
 * reportAnrOf is called, the main thread's current stack is captured and sent to ErrorReporter as
 * a Throwable.
 */
package com.brarofen.logv3.toolkit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.core.AnrAckRunnable;
import app.core.AnrTimeoutRunnable;
import app.core.ErrorReporter;

public final class ANRWatchDog {

  public enum ACKStatus {
    ACK_WAITING, ACK_RESPONDED, ANR;
  }

  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private Handler watchdogHandler;
  private ACKStatus ackStatus = ACKStatus.ACK_WAITING;

  private Runnable ackRunnable = new AnrAckRunnable(this);
  private Runnable timeoutRunnable = new AnrTimeoutRunnable(this);

  // Accessors used by the watchdog runnables.
  public static Runnable getTimeoutRunnable(ANRWatchDog dog) {
    return dog.timeoutRunnable;
  }

  public static Handler getWatchdogHandler(ANRWatchDog dog) {
    return dog.watchdogHandler;
  }

  public static ACKStatus setAckStatus(ANRWatchDog dog, ACKStatus status) {
    dog.ackStatus = status;
    return status;
  }

  public static ACKStatus getAckStatus(ANRWatchDog dog) {
    return dog.ackStatus;
  }

  public static Runnable getAckRunnable(ANRWatchDog dog) {
    return dog.ackRunnable;
  }

  public static Handler getMainHandler(ANRWatchDog dog) {
    return dog.mainHandler;
  }

  public static void reportAnrOf(ANRWatchDog dog) {
    dog.reportAnr();
  }

  public ANRWatchDog() {
    HandlerThread handlerThread = new HandlerThread("ANRWatchDog");
    handlerThread.setPriority(Thread.MIN_PRIORITY);
    handlerThread.start();
    // getLooper waits until the thread's looper is ready, and watchdogHandler is assigned before
    // anything is posted, so the runnables never see it as null.
    watchdogHandler = new Handler(handlerThread.getLooper());

    mainHandler.post(ackRunnable);
    watchdogHandler.postDelayed(timeoutRunnable, 15000L);
  }

  private void reportAnr() {
    StackTraceElement[] stackTraces = Looper.getMainLooper().getThread().getStackTrace();
    Throwable throwable = new Throwable("Application Not Responding");
    // Replacing the stack trace makes the report show where the main thread currently is rather
    // than this method.
    throwable.setStackTrace(stackTraces);
    ErrorReporter.report(throwable);
  }

}
