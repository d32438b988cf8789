package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Runs a "snaplock://invoke" suggestion action: the query parameter "intent" holds the intent
 * (intent: URI form) to start, pinned to packageName when that package can handle it; without
 * it, packageName's launcher activity is started. The intent is built in the background and
 * started on the main thread; failure to build or start reports onFailure.
 */
public class AppInvokeExecuteTask extends AppInvokeTask {

  private final String packageName;
  private final Uri uri;
  private Intent intent;

  public AppInvokeExecuteTask(AppInvokeCallback callback, String packageName, Uri uri) {
    super(callback);
    this.packageName = packageName;
    this.uri = uri;
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    Context context = AppContext.getContext();
    String intentString = uri.getQueryParameter("intent");
    if (!TextUtils.isEmpty(intentString)) {
      try {
        intent = Intent.parseUri(intentString, Intent.URI_INTENT_SCHEME);
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
      if (!TextUtils.isEmpty(packageName)) {
        Intent pinned = new Intent(intent).setPackage(packageName);
        if (pinned.resolveActivity(context.getPackageManager()) != null) {
          intent = pinned;
        }
      }
    } else if (!TextUtils.isEmpty(packageName)) {
      intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
    return intent != null;
  }

  @Override
  protected void onPostExecute(Boolean built) {
    boolean started = false;
    if (built != null && built) {
      try {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
        started = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    super.onPostExecute(started);
  }
}
