package app.core;

import android.os.AsyncTask;

/**
 * A background step that ends in starting another app; the callback hears on the main thread
 * whether it was started.
 */
public abstract class AppInvokeTask extends AsyncTask<Void, Void, Boolean> {

  protected final AppInvokeCallback callback;

  protected AppInvokeTask(AppInvokeCallback callback) {
    this.callback = callback;
  }

  @Override
  protected void onPostExecute(Boolean success) {
    if (callback == null) {
      return;
    }
    if (success != null && success) {
      callback.onSuccess();
    } else {
      callback.onFailure();
    }
  }

  public interface AppInvokeCallback {

    void onSuccess();

    void onFailure();
  }
}
