/*
 * Shows a list of promoted apps in a RecyclerView. Each row offers either an open button or an
 * install/cancel action that reflects any download task for the row's URL. onCreate starts
 * AdsAppLoadTask, which fills the shared items list from PromptHelper.getList(false) and then
 * starts AdsAppRefreshTask. That task replaces the list from getList(true), but only while
 * PromptHelper.isEnabled(). A package add/remove receiver and a download listener are registered
 * in onCreate and released in onDestroy, and static accessors expose private fields to the
 * listener classes built with this activity.
 */
package com.brarofen.roshan.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.image.view.AsyncImageView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.download.DownloadInfo;
import com.brarofen.roshan.global.config.online.AdsAppItem;

import java.util.ArrayList;
import java.util.List;

import app.model.AsyncTaskCompat;
import app.model.CameraPackageLists;
import app.CancelClickListener;
import app.AdsAppDownloadListener;
import app.AdsDownloadListener;
import app.BackClickListener;
import app.CancelDialogListener;
import app.ConfirmDialogListener;
import app.model.DownloadInfoWrapper;
import app.model.DownloadTask;
import app.model.DownloadTaskFinder;
import app.InstallClickListener;
import app.OpenClickListener;
import app.model.PromptHelper;
import app.model.ServiceContainer;

public class AdsAppActivity extends BaseSettingActivity {
    /**
     * Backing list for the adapter; the shown code changes it only in the tasks' onPostExecute,
     * which runs on the main thread, each time followed by notifyDataSetChanged.
     */
    private final List<AdsAppItem> items = new ArrayList();
    private final RecyclerView.Adapter adapter = new AdsAppAdapter();

    private View backButton;

    private RecyclerView appList;

    /**
     * Any package install or removal rebinds every row, so each row's button state is recomputed
     * after the change.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction()) || "android.intent.action.PACKAGE_ADDED".equals(intent.getAction()))
                AdsAppActivity.this.adapter.notifyDataSetChanged();
        }
    };

    private Dialog cancelDialog;

    private ServiceContainer downloadManager;

    private AdsDownloadListener downloadListener = new AdsAppDownloadListener(this);

    /**
     * These accessors return the field as it stands, so they yield null if called before onCreate
     * has assigned it.
     */
    public static RecyclerView getAppList(AdsAppActivity activity) {
        return activity.appList;
    }

    public static Dialog getCancelDialog(AdsAppActivity activity) {
        return activity.cancelDialog;
    }

    public static ServiceContainer getDownloadManager(AdsAppActivity activity) {
        return activity.downloadManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.keyguard_setting_ads_app);
        this.backButton = findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.appList = (RecyclerView) findViewById(R.id.app_list);
        this.appList.setLayoutManager(new LinearLayoutManager(this));
        this.appList.setAdapter(this.adapter);

        // The first load is started before the receiver and download listener are registered; its
        // result arrives later on the main thread.
        AsyncTaskCompat.execute(new AdsAppLoadTask(), new Void[0]);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(this.packageReceiver, packageFilter);
        downloadManager = (ServiceContainer)ServiceManager.getService("download");
        // Paired with removeListener in onDestroy, which runs before super.onDestroy.
        downloadManager.addListener(downloadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the confirmation dialog from staying up once the activity leaves
        // the foreground.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    public static void showCancelDialog(AdsAppActivity activity, AdsAppItem item) {
        // At most one cancel dialog is shown: any earlier one is dismissed before a new one
        // replaces the field.
        if (activity.cancelDialog != null && activity.cancelDialog.isShowing()) {
            activity.cancelDialog.dismiss();
        }

        View view = View.inflate(activity, R.layout.setting_alert_dialog, null);

        ((TextView) view.findViewById(R.id.content)).setText(activity.getString(R.string.ads_app_download_cancel_alert, new Object[]{item.appName}));
        view.findViewById(R.id.cancel).setOnClickListener(new CancelDialogListener(activity));
        // The confirm listener receives the item the dialog was opened for.
        view.findViewById(R.id.confirm).setOnClickListener(new ConfirmDialogListener(activity, item));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_SettingDialog);
        builder.setView(view);
        // Keeping the dialog in the field lets onPause and the next call to this method find and
        // dismiss it.
        activity.cancelDialog = builder.create();
        activity.cancelDialog.setCanceledOnTouchOutside(true);
        activity.cancelDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in onCreate are undone before the framework tears the activity
        // down.
        unregisterReceiver(this.packageReceiver);
        downloadManager.removeListener(downloadListener);
        super.onDestroy();
    }

    final class AdsAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(AdsAppActivity.this, R.layout.ads_app_item, null);
            return new AdsAppViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AdsAppViewHolder adsAppHolder = (AdsAppViewHolder)holder;
            AdsAppItem item = (AdsAppItem)items.get(position);
            // The holder remembers its current item, so its click listeners, which reach it
            // through getItem, see whatever row it is bound to after recycling.
            adsAppHolder.item = item;
            adsAppHolder.iconView.loadImage(item.iconUrl, 0);
            adsAppHolder.nameView.setText(item.appName);
            adsAppHolder.descriptionView.setText(item.description);

            // Packages in CameraPackageLists get only the open button and return early, skipping
            // the download lookup.
            if(CameraPackageLists.contains(item.packageName)) {
                adsAppHolder.openView.setVisibility(View.VISIBLE);
                adsAppHolder.actionView.setVisibility(View.INVISIBLE);
                adsAppHolder.openView.setOnClickListener(adsAppHolder.openListener);
                return;
            }

            adsAppHolder.openView.setVisibility(View.INVISIBLE);
            adsAppHolder.actionView.setVisibility(View.VISIBLE);
            DownloadInfo downloadInfo = null;
            ServiceContainer downloadManager = getDownloadManager(AdsAppActivity.this);
            String downloadUrl = item.downloadUrl;
            // The row's download state is found by its download URL; when no task exists, the
            // install action is shown.
            DownloadTask task = DownloadTaskFinder.find(downloadManager.downloadManager.context, downloadUrl);
            if (task != null) {
                downloadInfo = new DownloadInfoWrapper(task);
            }
            if (downloadInfo != null) {
                adsAppHolder.updateStatus(downloadInfo.getStatus());
            } else {
                adsAppHolder.updateStatus(null);
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds one row's views and three click listeners created once per holder, so rebinding only
     * changes which listener the action view uses.
     */
    public static final class AdsAppViewHolder extends RecyclerView.ViewHolder{
        final AsyncImageView iconView;

        final TextView nameView;

        final TextView descriptionView;

        final TextView actionView;

        final View openView;

        private View.OnClickListener installListener = new InstallClickListener(this);
        private View.OnClickListener cancelListener = new CancelClickListener(this);

        AdsAppItem item;

        View.OnClickListener openListener = new OpenClickListener(this);

        public static AdsAppItem getItem(AdsAppViewHolder holder) {
            return holder.item;
        }

        public AdsAppViewHolder(View itemView) {
            super(itemView);
            iconView = (AsyncImageView) itemView.findViewById(R.id.ads_icon);
            nameView = (TextView) itemView.findViewById(R.id.ads_name);
            descriptionView = (TextView) itemView.findViewById(R.id.ads_description);
            actionView = (TextView) itemView.findViewById(R.id.ads_install);
            openView = itemView.findViewById(R.id.ads_open);
        }

        /**
         * Maps a download status to the action button: PENDING, PAUSED, CREATED and DOWNLOADING
         * show the cancel text with the cancel listener, and null or any other status shows
         * install. For example, a paused download gets cancel and a finished one gets install.
         */
        public final void updateStatus(DownloadInfo.Status status) {
            if (status != null) {
                switch (status) {
                    case PENDING:
                    case PAUSED:
                    case CREATED:
                    case DOWNLOADING:
                        this.actionView.setText(R.string.ads_app_downloading_cancel);
                        this.actionView.setOnClickListener(cancelListener);
                        return;
                    default:
                        break;
                }
            }
            this.actionView.setText(R.string.ads_app_install);
            this.actionView.setOnClickListener(installListener);
        }
    }

    final class AdsAppRefreshTask extends AsyncTask<Object, Object, Object>{
        @Override
        protected final Object doInBackground(Object[] params) {
            // Returns null when prompts are disabled, which leaves the current list untouched in
            // onPostExecute.
            return PromptHelper.isEnabled()? PromptHelper.getList(true): null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            List<AdsAppItem> list = (List<AdsAppItem>)result;
            if(list != null){
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    final class AdsAppLoadTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected final Object doInBackground(Object[] params) {
            return PromptHelper.getList(false);
        }

        @Override
        protected final void onPostExecute(Object result) {
            List<AdsAppItem> list = (List<AdsAppItem>)result;
            if(list != null){
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // The refresh starts only after the first load has posted, so its list, when non-null,
            // replaces the first one rather than racing it; it starts even if the first load
            // returned null.
            AsyncTaskCompat.execute(new AdsAppRefreshTask(), new Void[0]);
        }
    }
}
