package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.item.AdsAppItem;

import java.io.File;

public final class AppDownloader extends BaseManager {

    final Context context;
    private final DownloadManager downloadManager;
    private final DownloadManager.Listener selfUpdateInstaller = new SelfUpdateInstaller(this);

    private static final String apkDir = ScreenUtil.getStorageDirectory() + "apk/";
    final static String screenDir = apkDir + "screen/";
    private static final String appsDir = apkDir + "apps/";

    public AppDownloader(AppHost host, ValueCallback<IntObjectPair> bus) {
        super(host, bus);
        context = host.getContext();
        downloadManager = host.getDownloadManager();
    }

    @Override
    public void onStop() {
        downloadManager.removeListener(selfUpdateInstaller);
    }

    @Override
    public void onStart() {
        downloadManager.addListener(selfUpdateInstaller);
    }

    private static String getApkPath(String url) {
        return appsDir + StringUtils.md5Hex(url);
    }

    static String getScreenPath(String url) {
        return screenDir + StringUtils.md5Hex(url);
    }
    public void startSelfUpdate(String url) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(AppContext.getContext(),
                    R.string.network_is_disabled, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        host.getTaskExecutor().executeTask(new SelfUpdateTask(this, url), new Object[0]);
    }

    public void openOrDownloadApp(AdsAppItem app) {
        if (RoshanApplication.getProcessInfo().isEmulator()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(app.downloadUrl));
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(app.downloadUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            String path = getApkPath(app.downloadUrl);
            File file = new File(path);
            if (file.exists()) {
                Intent intent = FileOpener.createOpenIntent(file.getAbsolutePath(),
                        ContentTypeEnum.ContentType.APP);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    Toast.makeText(AppContext.getContext(),
                            R.string.network_is_disabled, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                startDownload(app.downloadUrl, app.appName, path, app.packageName);
                ActivityLifecycleDispatcher.getInstance().logTaskEvent(new TaskEvent.Builder()
                        .action(TaskEvent.Action.DOWNLOAD).status(TaskEvent.Status.START).result(TaskEvent.Result.SUCCESS)
                        .result_info("app"),
                        new ExtraPackage.Builder());
            }
        }
    }

    public void cancelDownload(AdsAppItem app) {
        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(app.downloadUrl);
        if (downloadInfo != null && !downloadInfo.status.isSucceed()) {
            downloadManager.cancel(downloadInfo);
        }
    }


    final void startDownload(String downloadUrl, String title, String path, String packageName) {
        DownloadRequest request = new DownloadRequest.Builder()
              .setType(DownloadRequestParam.Type.APP)
              .setUrl(downloadUrl)
              .setTitle(title)
              .setContentType(ContentTypeEnum.ContentType.APP)
              .setIdentity(downloadUrl)
              .setPackageName(packageName)
              .setFilePath(path).build();
      downloadManager.startDownload(request);
    }

}
