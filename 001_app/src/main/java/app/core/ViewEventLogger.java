package app.core;

import android.util.Log;

import com.brarofen.logv3.model.packages.ClickEvent;
import com.brarofen.logv3.model.packages.ConsumptionEvent;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;

/**
 * Where ViewInspector's v3 log events end up. The app has no upload endpoint, so each event is
 * written to the device log under the tag "log-v3"; a subclass can send them elsewhere.
 */
public class ViewEventLogger {
  static final String TAG = "log-v3";

  public void onPageShow(ViewLogPackage page) {
    Log.i(TAG, "page " + page);
  }

  public void onCardShow(ViewLogPackage card, ExtraPackage extra) {
    Log.i(TAG, "show " + card + " " + extra);
  }

  public void onClick(ClickEvent click, ExtraPackage extra) {
    Log.i(TAG, "click " + click + " " + extra);
  }

  public void onTask(TaskEvent task, ExtraPackage extra) {
    Log.i(TAG, "task " + task + " " + extra);
  }

  public void onConsumption(ConsumptionEvent consumption, ExtraPackage extra,
      ViewLogPackage view) {
    Log.i(TAG, "consumption " + consumption + " " + extra + (view == null ? "" : " " + view));
  }
}
