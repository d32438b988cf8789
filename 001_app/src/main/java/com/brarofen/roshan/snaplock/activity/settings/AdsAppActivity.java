package com.brarofen.roshan.snaplock.activity.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AdsAppItem;

import java.util.ArrayList;
import java.util.List;

import app.core.AdsAppConfigListener;
import app.core.AdsAppDownloadListener;
import app.core.AdsAppDownloadLongClickListener;
import app.core.AdsAppInstallClickListener;
import app.core.AdsAppItemClickListener;
import app.core.AdsAppLaunchClickListener;
import app.core.AdsAppListCallback;
import app.core.AppDownloader;
import app.core.PackageChecker;

/**
 * The promoted apps list that the settings home's shop icon opens: each app can be downloaded and
 * installed, its download cancelled, or, once installed, opened. The list comes from the online
 * config (overseas or domestic list, by channel) and is refreshed when that config changes.
 */
public class AdsAppActivity extends BaseSettingActivity {
  private final List<AdsAppItem> items = new ArrayList<AdsAppItem>();
  private final RecyclerView.Adapter<AdsAppViewHolder> adapter = new AdsAppAdapter();
  private RecyclerView recyclerView;
  private Dialog dialog;
  private DownloadManager downloadManager;
  private final DownloadManager.Listener downloadListener = new AdsAppDownloadListener(this);
  private final OnlineConfig.InputListener configListener = new AdsAppConfigListener(this);

  // An app installed or removed changes its row between open and install.
  private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      adapter.notifyDataSetChanged();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_ads_app);
    recyclerView = (RecyclerView) findViewById(R.id.app_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);

    IntentFilter packageFilter = new IntentFilter();
    packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    packageFilter.addDataScheme("package");
    registerReceiver(packageReceiver, packageFilter);
    downloadManager = app.getDownloadManager();
    downloadManager.addListener(downloadListener);
    app.getOnlineConfig().addListener(configListener);
    refreshAds(this);
    // The stored list shows at once; the server's current charts replace it when they arrive (configListener).
    app.getOnlineConfig().fetchCharts(app.getApiContext());
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(packageReceiver);
    downloadManager.removeListener(downloadListener);
    app.getOnlineConfig().removeListener(configListener);
    super.onDestroy();
  }

  @Override
  protected int getTitleResId() {
    return R.string.ads_app_title;
  }

  /**
   * Loads the list of this channel's region; the callback replaces the shown items.
   */
  public static void refreshAds(AdsAppActivity activity) {
    Entry.AdsApp entry = RoshanApplication.getProcessInfo().isEmulator()
        ? Entry.AdsApp.OVERSEA_ADS_APPS : Entry.AdsApp.DOMESTIC_ADS_APPS;
    activity.app.getOnlineConfig().fetchItems(entry, new AdsAppListCallback(activity));
  }

  /**
   * The install button: while the app downloads it asks whether to cancel; otherwise it opens the
   * downloaded package or starts the download.
   */
  public static void startInstall(AdsAppActivity activity, AdsAppItem item) {
    DownloadInfo info = activity.downloadManager.getDownloadInfo(item.downloadUrl);
    if (isDownloading(info)) {
      showCancelDialog(activity, item);
    } else {
      activity.app.getModule(AppDownloader.class).openOrDownloadApp(item);
    }
  }

  private static boolean isDownloading(DownloadInfo info) {
    return info != null && info.status != null
        && (info.status.isDownloading() || info.status.isPending() || info.status.isPaused());
  }

  private static void showCancelDialog(AdsAppActivity activity, AdsAppItem item) {
    if (activity.dialog != null && activity.dialog.isShowing()) {
      activity.dialog.dismiss();
    }
    View view = View.inflate(activity, R.layout.setting_alert_dialog, null);
    ((TextView) view.findViewById(R.id.content)).setText(
        activity.getString(R.string.ads_app_download_cancel_alert, item.appName));
    view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getDialog(activity).dismiss();
      }
    });
    view.findViewById(R.id.confirm).setOnClickListener(new AdsAppItemClickListener(activity, item));
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_SettingDialog);
    builder.setView(view);
    activity.dialog = builder.create();
    activity.dialog.setCanceledOnTouchOutside(true);
    activity.dialog.show();
  }

  public static RecyclerView getRecyclerView(AdsAppActivity activity) {
    return activity.recyclerView;
  }

  public static Dialog getDialog(AdsAppActivity activity) {
    return activity.dialog;
  }

  public static List<AdsAppItem> getAdsItems(AdsAppActivity activity) {
    return activity.items;
  }

  public static RecyclerView.Adapter<AdsAppViewHolder> getAdapter(AdsAppActivity activity) {
    return activity.adapter;
  }

  final class AdsAppAdapter extends RecyclerView.Adapter<AdsAppViewHolder> {

    @Override
    public AdsAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new AdsAppViewHolder(AdsAppActivity.this,
          View.inflate(AdsAppActivity.this, R.layout.ads_app_item, null));
    }

    @Override
    public void onBindViewHolder(AdsAppViewHolder holder, int position) {
      AdsAppItem item = items.get(position);
      holder.item = item;
      app.getImageLoader().loadImage(holder.iconView, item.iconUrl);
      holder.nameView.setText(item.appName);
      holder.descriptionView.setText(item.description);
      if (PackageChecker.isPackageInstalled(item.packageName)) {
        holder.openView.setVisibility(View.VISIBLE);
        holder.actionView.setVisibility(View.INVISIBLE);
      } else {
        holder.openView.setVisibility(View.INVISIBLE);
        holder.actionView.setVisibility(View.VISIBLE);
        holder.updateDownloadState(downloadManager.getDownloadInfo(item.downloadUrl));
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }

  public static final class AdsAppViewHolder extends RecyclerView.ViewHolder {
    public final AdsAppActivity activity;
    final ImageView iconView;
    final TextView nameView;
    final TextView descriptionView;
    final TextView actionView;
    final View openView;
    AdsAppItem item;

    AdsAppViewHolder(AdsAppActivity activity, View itemView) {
      super(itemView);
      this.activity = activity;
      iconView = (ImageView) itemView.findViewById(R.id.ads_icon);
      nameView = (TextView) itemView.findViewById(R.id.ads_name);
      descriptionView = (TextView) itemView.findViewById(R.id.ads_description);
      actionView = (TextView) itemView.findViewById(R.id.ads_install);
      openView = itemView.findViewById(R.id.ads_open);
      itemView.setOnClickListener(new AdsAppDownloadLongClickListener(this));
      actionView.setOnClickListener(new AdsAppInstallClickListener(this));
      openView.setOnClickListener(new AdsAppLaunchClickListener(this));
    }

    public static AdsAppItem getItem(AdsAppViewHolder holder) {
      return holder.item;
    }

    /**
     * The install button reads "cancel" while the app downloads and "install" otherwise.
     */
    public void updateDownloadState(DownloadInfo info) {
      actionView.setText(isDownloading(info)
          ? R.string.ads_app_downloading_cancel : R.string.ads_app_install);
    }
  }
}
