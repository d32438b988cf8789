/*
 * Runs off the main thread to log one download's task event using builders supplied by the caller.
 * For a download in a terminal state with a non-empty info list, it first attaches that list to
 * the package as Base64-encoded Gson JSON. The event is then logged with the built download
 * package wrapped in an extra package.
 */
package app.core;

import android.os.AsyncTask;

import com.brarofen.download2.DownloadInfo2;
import com.google.gson.Gson;
import com.brarofen.logv3.model.packages.DownloadPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;

import java.util.List;

class ReportTask extends AsyncTask<Void, Void, Void> {

  final DownloadManager2 manager;
  final DownloadInfo2 info;
  final List infos;
  final DownloadPackage.Builder packageBuilder;
  final TaskEvent.Builder eventBuilder;

  ReportTask(DownloadManager2 manager,
        DownloadInfo2 info, List infos, DownloadPackage.Builder packageBuilder,
        TaskEvent.Builder eventBuilder) {
    this.manager = manager;
    this.info = info;
    this.infos = infos;
    this.packageBuilder = packageBuilder;
    this.eventBuilder = eventBuilder;
  }

  @Override
  protected Void doInBackground(Void... params) {
    switch (info.status) {
      case SUCCEED:
      case FAILED:
      case CANCELED:
        // Only SUCCEED, FAILED and CANCELED with a non-empty list get track info; every other case
        // logs the event without it.
        if (infos.size() > 0) {
          Gson gson = new Gson();
          try {
            String json = gson.toJson(infos);
            // json.getBytes() encodes with the platform default charset.
            packageBuilder.track_info(Base64Encoder.encodeToString(json.getBytes(), 0));
          } catch (NullPointerException e) {
            e.printStackTrace();
          }
        }
        break;
      default:
        break;
    }

    ActivityLifecycleDispatcher.getInstance()
        .logTaskEvent(eventBuilder, new ExtraPackage.Builder()
            .download_package(packageBuilder.build()));
    return null;
  }
}
