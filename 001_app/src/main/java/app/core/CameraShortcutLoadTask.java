/*
 * Loads the camera apps off the main thread and binds them to the camera settings list.
 * doInBackground resolves the saved "default_camera" package into the activity's selected camera
 * and returns the camera shortcuts. onPostExecute builds a CameraAdapter from that list, sets it
 * on the list and attaches a CameraItemClickListener that reaches the activity through this task.
 */
package app.core;

import android.os.AsyncTask;

import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.snaplock.activity.settings.CameraConfigActivity;

import java.util.List;

public class CameraShortcutLoadTask extends AsyncTask<Void, Void, List<Shortcut>> {

  final CameraConfigActivity activity;

  public CameraShortcutLoadTask(CameraConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  protected List<Shortcut> doInBackground(Void... params) {
    CameraConfigActivity.setSelectedCamera(activity, PackageChecker.resolveCameraPackage(activity.app.getLocalConfigStore().getString("default_camera", "")));
    return PackageChecker.getCameraShortcuts();
  }

  @Override
  protected void onPostExecute(List<Shortcut> result) {
    bindList(result);
  }

  protected void bindList(List<Shortcut> result) {
    CameraConfigActivity.setCameraAdapter(activity, activity.new CameraAdapter(result));
    CameraConfigActivity.getCameraList(activity).setAdapter(CameraConfigActivity.getCameraAdapter(activity));
    CameraConfigActivity.getCameraList(activity).setOnItemClickListener(new CameraItemClickListener(this));
  }
}
