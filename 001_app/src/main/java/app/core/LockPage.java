/*
 * Base for lock screen pieces: it records a lifecycle state, logs each transition, and gives
 * subclasses a main-looper handler, the process module host and the context. The lifecycle methods
 * only set the state and never check call order, so overrides must call super to keep getState
 * current.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brarofen.roshan.application.RoshanApplication;

public abstract class LockPage implements KeyInterceptor {

  private static final String TAG = LockPage.class.getSimpleName();

  private int state = State.INITIAL;

  protected final Handler mainHandler = new Handler(Looper.getMainLooper());
  protected final ModuleHost app = RoshanApplication.getProcessConfig();
  protected final Context context;

  protected final int getState() {
    return state;
  }

  public LockPage(Context context) {
    this.context = context;
  }

  public abstract View getView();

  public void onCreate2() {
    state = State.CREATED;
    DebugLog.log(TAG, "onCreate: " + this.getClass().getSimpleName());
  }

  public void onDestroy() {
    state = State.DESTROYED;
    DebugLog.log(TAG, "onDestroy: " + this.getClass().getSimpleName());
  }

  public void onResume() {
    state = State.RESUMED;
    DebugLog.log(TAG, "onResume: " + this.getClass().getSimpleName());
  }

  public void onPause() {
    state = State.PAUSED;
    DebugLog.log(TAG, "onPause: " + this.getClass().getSimpleName());
  }


  /**
   * Values returned by getState; INITIAL holds until onCreate2 runs.
   */
  private interface State {
    int INITIAL = 0;
    int CREATED = 1;
    int RESUMED = 2;
    int PAUSED = 3;
    int DESTROYED = 4;
  }
}
