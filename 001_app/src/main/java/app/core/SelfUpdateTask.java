package app.core;

import android.os.AsyncTask;

import com.brarofen.roshan.R;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;

import java.io.File;

class SelfUpdateTask extends AsyncTask<Object, Object, Object> {
    
    final AppDownloader owner;
    final String url;

    SelfUpdateTask(AppDownloader owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    protected Object doInBackground(Object... params) {
        File folder = new File(AppDownloader.screenDir);
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            File[] files = folder.listFiles(new ScreenFileFilter(this));
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        owner.startDownload(url, owner.context.getString(R.string.app_name), AppDownloader.getScreenPath(url), owner.context.getPackageName());
        ActivityLifecycleDispatcher.getInstance().logTaskEvent(new TaskEvent.Builder()
                .action(TaskEvent.Action.DOWNLOAD).status(TaskEvent.Status.START).result(TaskEvent.Result.SUCCESS)
                .result_info("self_updgrade"),new ExtraPackage.Builder());
    }
}
