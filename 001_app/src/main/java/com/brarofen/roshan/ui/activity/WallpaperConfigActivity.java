/*
 * Shows the lock-screen wallpaper picker as a three-column list: an add tile and the locally
 * stored wallpapers, then the system wallpaper and the wallpapers loaded online. Background tasks
 * fill the two resource lists and work out which entry is current from the stored wallpaper
 * setting. A tapped tile hands its resource to a listener built with this activity;
 * WallpaperSelectTask either applies a file that is already on disk or submits a download and
 * records the pending resource. The adapter, the loading tasks and the select task all read and
 * write the same list, current-resource and dialog fields on the main thread, and each change ends
 * with a refresh of the wrapping grid adapter.
 */
package com.brarofen.roshan.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.download.rpc.DownloadConstants;
import com.brarofen.image.view.AsyncImageView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.download.DownloadInfo;
import com.brarofen.roshan.global.config.online.AdsAppItem;
import com.brarofen.roshan.global.helper.WallpaperHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.AnalyticsTracker;
import app.model.AppConfig;
import app.model.AsyncTaskHelper;
import app.model.BackClickListener;
import app.model.CancelClickListener;
import app.model.ConfirmClickListener;
import app.model.DownloadInfoWrapper;
import app.model.DownloadListener;
import app.model.DownloadListenerImpl;
import app.model.DownloadRequest;
import app.model.DownloadTask;
import app.model.DownloadTaskFinder;
import app.model.GridAdapter;
import app.model.ItemClickListener;
import app.model.NetworkUtils;
import app.model.OnlineWallpaperConfig;
import app.model.PlatformHelper;
import app.model.ServiceContainer;

public class WallpaperConfigActivity extends BaseSettingActivity {

  /**
   * Ordinals are the values getItemViewType returns, and getView maps them back through values(),
   * so reordering the constants changes nothing visible but the two must stay in step.
   */
  public enum ViewType {
    ADD, CUSTOM_TITLE, CUSTOM, SYSTEM, RECOMMEND_TITLE, RECOMMEND, ADS_TITLE, ADS, EMPTY;
  }

  /**
   * Request codes for onActivityResult: the picked image goes first to the preview screen, and
   * that screen's OK result reloads the local list.
   */
  private static final int PICK_IMAGE_REQUEST = 0;
  private static final int CROP_IMAGE_REQUEST = 1;
  /**
   * Id of the wallpaper whose thumbnail comes from a bundled drawable instead of the network; its
   * recommend path is also what each loading task passes to AppConfig.getCurrentWallpaper.
   */
  private static final String BUILD_IN_WALLPAPER = "wallpaper_new_1";

  /**
   * Filled from OnlineWallpaperConfig by OnlineLoadTask and then replaced by AdsLoadTask when that
   * returns a list; the adapter draws these after the system tile.
   */
  private List<WallpaperHelper.WallpaperResource> customResources = new ArrayList<WallpaperHelper.WallpaperResource>();

  /**
   * Filled from WallpaperHelper.listCustomResources by RecommendLoadTask; the adapter draws these
   * right after the add tile.
   */
  private List<WallpaperHelper.WallpaperResource> recommendResources = new ArrayList<WallpaperHelper.WallpaperResource>();

  /**
   * Fixed entry for the system tile; it becomes current whenever a loading task finds an empty
   * stored wallpaper key.
   */
  private final WallpaperHelper.WallpaperResource systemResource = new WallpaperHelper.WallpaperResource(
      0, "system", "", "", null);

  /**
   * Entry that gets the check mark; set by the loading tasks from the stored key and by
   * WallpaperSelectTask after a wallpaper is applied.
   */
  private WallpaperHelper.WallpaperResource currentResource;

  /**
   * Set by WallpaperSelectTask when it submits a download, so the resource can be found again once
   * that download reports back.
   */
  private WallpaperHelper.WallpaperResource pendingResource;

  private ServiceContainer downloadManager;

  private WallpaperGridAdapter wallpaperAdapter;

  private GridAdapter gridAdapter;

  private View backButton;

  private ListView gridView;

  /**
   * Registered with the download service in onCreate and removed in onDestroy.
   */
  private DownloadListener downloadListener = new DownloadListenerImpl(this);

  /**
   * At most one dialog is tracked; showing a new one dismisses the old first, and onDestroy
   * dismisses whatever is left.
   */
  private Dialog currentDialog;

  /**
   * True only between onResume and onPause.
   */
  private boolean resumed;

  /**
   * These static accessors return the live private fields of the given activity, not copies, for
   * code that holds only the activity reference.
   */
  public static Dialog getCurrentDialog(WallpaperConfigActivity activity) {
    return activity.currentDialog;
  }

  public static WallpaperHelper.WallpaperResource getCurrentResource(WallpaperConfigActivity activity) {
    return activity.currentResource;
  }

  public static ListView getGridView(WallpaperConfigActivity activity) {
    return activity.gridView;
  }

  public static boolean isActivityResumed(WallpaperConfigActivity activity) {
    return activity.resumed;
  }

  public static WallpaperHelper.WallpaperResource getPendingResource(WallpaperConfigActivity activity) {
    return activity.pendingResource;
  }

  public static List getCustomResources(WallpaperConfigActivity activity) {
    return activity.customResources;
  }

  public static WallpaperGridAdapter getWallpaperAdapter(WallpaperConfigActivity activity) {
    return activity.wallpaperAdapter;
  }

  public static List getRecommendResources(WallpaperConfigActivity activity) {
    return activity.recommendResources;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.keyguard_wallpaper_config);

    // The download service must be in place before any tile is drawn, because getView reads its
    // task store for every online tile without a local file.
    downloadManager = (ServiceContainer) services.getService("download");
    downloadManager.addListener(downloadListener);

    backButton = findViewById(R.id.back_btn);
    backButton.setOnClickListener(new BackClickListener(this));

    gridView = (ListView) findViewById(R.id.wallpaper_grid);
    wallpaperAdapter = new WallpaperGridAdapter();
    gridAdapter = new GridAdapter(wallpaperAdapter);
    // The adapter's position arithmetic hard-codes rows of three, so this column count must stay
    // at 3 or the padding and title rows fall out of line.
    gridAdapter.columnCount = 3;
    gridAdapter.notifyDataSetChanged();
    gridAdapter.itemSpacing = (int) getResources().getDimension(R.dimen.wallpaper_item_vertical_spacing);
    gridView.setAdapter(gridAdapter);

    // Both loads run at once and either may finish first; each one refreshes the grid and may
    // overwrite currentResource when it finishes.
    AsyncTaskHelper.execute(new OnlineLoadTask(), new Void[0]);
    AsyncTaskHelper.execute(new RecommendLoadTask(), new Void[0]);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Set after super and cleared before super in onPause, so the flag is never true while the
    // activity is only partly resumed.
    resumed = true;
  }

  @Override
  protected void onPause() {
    resumed = false;
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Detaching the listener first keeps download events from reaching an activity that is being
    // torn down; the open dialog is dismissed so it does not outlive its window.
    downloadManager.removeListener(downloadListener);
    if (currentDialog != null && currentDialog.isShowing()) {
      currentDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case PICK_IMAGE_REQUEST:
        if (resultCode == RESULT_OK) {
          // A cancelled pick or an empty result leaves the screen unchanged; only a non-null Uri
          // goes on to the preview activity.
          Uri uri = data.getData();
          if (uri != null) {
            Intent intent = new Intent(this, WallpaperPreviewActivity.class);
            intent.setData(uri);
            startActivityForResult(intent, CROP_IMAGE_REQUEST);
          }
        }
        break;
      case CROP_IMAGE_REQUEST:
        if (resultCode == RESULT_OK) {
          // A saved custom wallpaper changes the files on disk, so only the local list is
          // reloaded; the online list stays as it is.
          new RecommendLoadTask().execute();
        }
        break;
    }
  }

  /**
   * Serves the items that GridAdapter lays out in rows; positions are derived from the two list
   * sizes, not from stored items.
   */
  public final class WallpaperGridAdapter extends BaseAdapter {

    /**
     * With 4 local wallpapers: ceil(5 / 3) * 3 = 6 cells, plus 1 system tile and the online count,
     * so 10 online wallpapers give 17 positions.
     */
    @Override
    public final int getCount() {
      // local items padded to full rows of three, then system item and online items
      return (int) Math.ceil((1 + recommendResources.size()) * 1.0 / 3) * 3
          + customResources.size() + 1;
    }

    /**
     * Items and ids are unused; each tile gets its resource straight from the lists in getView and
     * binds its own click listener.
     */
    @Override
    public final Object getItem(int position) {
      return null;
    }

    @Override
    public final long getItemId(int position) {
      return 0;
    }

    /**
     * One recycle pool per enum constant, so a recycled view is only reused for a tile of the same
     * kind.
     */
    @Override
    public final int getViewTypeCount() {
      return ViewType.values().length;
    }

    @Override
    public final int getItemViewType(int position) {
      // Size of the first section: the add tile plus local wallpapers, rounded up to a whole row.
      int recommendCount = (int) Math.ceil((1 + recommendResources.size()) * 1.0 / 3) * 3;
      if (position == 0) {
        return ViewType.ADD.ordinal();
      } else if (position < (1 + recommendResources.size())) {
        // Positions 1 and 2 share the first row with the add tile, so they are title variants that
        // reserve the subtitle line.
        if (position < 3) {
          return ViewType.CUSTOM_TITLE.ordinal();
        }
        return ViewType.CUSTOM.ordinal();
      } else if (position < recommendCount) {
        return ViewType.EMPTY.ordinal();
      } else if (position == recommendCount) {
        return ViewType.SYSTEM.ordinal();
      } else {
        // With 4 local wallpapers, recommendCount is 6, so position 6 is the system tile and
        // position 7 maps to online index 0.
        int index = position - recommendCount - 1;
        WallpaperHelper.WallpaperResource resource = customResources.get(index);
        // The two online tiles right after the system tile share its row and get the title
        // variants; type 3 selects the ads variants.
        if (position < recommendCount + 3) {
          if (resource.type == 3) {
            return ViewType.ADS_TITLE.ordinal();
          }
          return ViewType.RECOMMEND_TITLE.ordinal();
        }
        if (resource.type == 3) {
          return ViewType.ADS.ordinal();
        }
        return ViewType.RECOMMEND.ordinal();
      }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      // Each view type inflates the same layout, and the holder caches its children in the view
      // tag.
      if (null == convertView) {
        convertView = View
            .inflate(WallpaperConfigActivity.this, R.layout.wallpaper_config_item, null);
        ViewHolder holder = new ViewHolder();
        holder.thumbnail = (AsyncImageView) convertView.findViewById(R.id.thumbnail);
        holder.checkMark = convertView.findViewById(R.id.check_mark);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.progress = convertView.findViewById(R.id.progress);
        holder.download = convertView.findViewById(R.id.download);
        holder.bottomBar = convertView.findViewById(R.id.bottom_bar);
        holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
        holder.delete = convertView.findViewById(R.id.delete);
        holder.add = convertView.findViewById(R.id.add);
        convertView.setTag(holder);
      }
      // A recycled view keeps whatever visibility it was given last time, so every optional child
      // is reset before the type-specific setup.
      convertView.setVisibility(View.VISIBLE);
      ViewHolder holder = (ViewHolder) convertView.getTag();
      holder.checkMark.setVisibility(View.INVISIBLE);
      holder.bottomBar.setVisibility(View.GONE);
      holder.bottomBar.setClickable(false);
      holder.subtitle.setVisibility(View.GONE);
      holder.title.setVisibility(View.GONE);
      holder.download.setVisibility(View.GONE);
      holder.progress.setVisibility(View.GONE);
      holder.delete.setVisibility(View.GONE);
      holder.add.setVisibility(View.GONE);
      final ViewType viewType = ViewType.values()[getItemViewType(position)];
      WallpaperHelper.WallpaperResource resource = null;
      switch (viewType) {
        case ADD:
          holder.subtitle.setVisibility(View.VISIBLE);
          holder.subtitle.setText(R.string.custom_wallpaper_title);
          holder.add.setVisibility(View.VISIBLE);
          holder.thumbnail.setStaticImageBitmap(null);
          break;
        // Falls through: the title variant only adds an invisible subtitle so that it keeps the
        // same height as the add tile's row.
        case CUSTOM_TITLE:
          holder.subtitle.setVisibility(View.INVISIBLE);
        case CUSTOM:
          holder.bottomBar.setVisibility(View.VISIBLE);
          holder.delete.setVisibility(View.INVISIBLE);
          // Position 1 is local index 0 because the add tile takes position 0.
          resource = recommendResources.get(position - 1);
          holder.thumbnail.loadLocalImage(resource.thumb, android.R.color.transparent);
          break;
        // Kept INVISIBLE, not GONE, so the padding cell still takes its place in the row.
        case EMPTY:
          convertView.setVisibility(View.INVISIBLE);
          break;
        case SYSTEM:
          resource = systemResource;
          holder.subtitle.setVisibility(View.VISIBLE);
          holder.subtitle.setText(R.string.recommend_wallpaper_title);
          holder.thumbnail.setStaticImageBitmap(WallpaperHelper.getCurrentWallpaperThumbnail());
          holder.bottomBar.setVisibility(View.VISIBLE);
          holder.title.setVisibility(View.VISIBLE);
          holder.title.setText(R.string.wallpaper_system);
          holder.progress.setVisibility(View.GONE);
          holder.download.setVisibility(View.GONE);
          break;
        case ADS_TITLE:
        case RECOMMEND_TITLE:
          holder.subtitle.setVisibility(View.INVISIBLE);
        // Falls through as above: the title variants keep the subtitle line reserved to match the
        // system tile in the same row.
        case ADS:
        case RECOMMEND:
          int recommendCount = (int) Math.ceil((1 + recommendResources.size()) * 1.0 / 3) * 3;
          resource = customResources.get(position - recommendCount - 1);
          // The built-in wallpaper's thumbnail comes from a bundled drawable; every other online
          // thumbnail is loaded from the network.
          if (BUILD_IN_WALLPAPER.equals(resource.id)) {
            holder.thumbnail.setStaticImageResource(R.drawable.build_in_wallpaper_thumbnail);
          } else {
            holder.thumbnail.loadNetworkImage(resource.thumb, android.R.color.transparent);
          }
          String localPath = WallpaperHelper.getRecommendPath(resource.id);
          // A file already on disk needs no download control; ads tiles still show a bottom bar
          // with the recommended label.
          if (new File(localPath).exists()) {
            if (viewType == ViewType.ADS || viewType == ViewType.ADS_TITLE) {
              holder.bottomBar.setVisibility(View.VISIBLE);
              holder.title.setVisibility(View.VISIBLE);
              holder.title.setText(R.string.wallpaper_recommended);
              holder.progress.setVisibility(View.GONE);
              holder.download.setVisibility(View.GONE);
            } else {
              holder.bottomBar.setVisibility(View.GONE);
            }
          } else {
            holder.bottomBar.setVisibility(View.VISIBLE);
            // Looks up an existing download for this resource by URL; with no task found, the tile
            // offers a download.
            DownloadTask tempTask = DownloadTaskFinder.findByUrl(downloadManager.engine.store.tasks,
                resource.res);
            DownloadInfo downloadInfo = null;
            if (tempTask != null) {
              downloadInfo = new DownloadInfoWrapper(tempTask);
            }
            // Only a running download shows progress; created, pending or paused tasks show the
            // download button, or the recommended label on ads tiles.
            if (downloadInfo != null && downloadInfo.getStatus() == DownloadInfo.Status.DOWNLOADING) {
              holder.download.setVisibility(View.GONE);
              holder.progress.setVisibility(View.VISIBLE);
            } else {
              if (viewType == ViewType.ADS || viewType == ViewType.ADS_TITLE) {
                holder.bottomBar.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(R.string.wallpaper_recommended);
                holder.progress.setVisibility(View.GONE);
                holder.download.setVisibility(View.GONE);
              } else {
                holder.download.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
              }
            }
          }
          break;
      }
      // The check mark follows id equality with currentResource and is hidden whenever AppConfig
      // reports the wallpaper as disabled; add and padding tiles have no resource and never get
      // it.
      if (currentResource != null && resource != null
          && TextUtils.equals(currentResource.id, resource.id)
          && !AppConfig.isWallpaperDisabled()) {
        holder.checkMark.setVisibility(View.VISIBLE);
      }
      // Every tile gets a fresh listener carrying its view type and resource, which is null for
      // the add and padding tiles.
      holder.thumbnail.setOnClickListener(new ItemClickListener(this, viewType, resource));
      return convertView;
    }
  }

  /**
   * Reads the local wallpaper list and trims it on a background thread; the list and the current
   * entry are updated on the main thread.
   */
  final class RecommendLoadTask extends AsyncTask<Void, Void, List<WallpaperHelper.WallpaperResource>> {

    private String fileKey;

    @Override
    protected final List<WallpaperHelper.WallpaperResource> doInBackground(Void... params) {
      List<WallpaperHelper.WallpaperResource> resources = WallpaperHelper.listCustomResources();
      // keep only the first five local wallpapers
      if (resources.size() > 5) {
        // Deletes the image and thumbnail of every entry from index 5 onward; with 7 entries,
        // indexes 5 and 6 are removed.
        for (int i = 5; i < resources.size(); i++) {
          WallpaperHelper.WallpaperResource resource = resources.get(i);
          String imagePath = WallpaperHelper.getCustomResourcePath(resource.id);
          String thumbnailPath = WallpaperHelper.getThumbnailPath(resource.id);
          File imageFile = new File(imagePath);
          File thumbnailFile = new File(thumbnailPath);
          if (imageFile.exists()) {
            imageFile.delete();
          }
          if (thumbnailFile.exists()) {
            thumbnailFile.delete();
          }
        }
        // Lists again so the result matches the files that are left after deletion.
        resources = WallpaperHelper.listCustomResources();
      }
      // Written here and read in onPostExecute; AsyncTask orders the two, so no extra locking is
      // used.
      fileKey = AppConfig.getCurrentWallpaper(WallpaperHelper.getRecommendPath(BUILD_IN_WALLPAPER));
      return resources;
    }

    @Override
    protected final void onPostExecute(List<WallpaperHelper.WallpaperResource> result) {
      // The list is replaced whole, not merged; the adapter reads the new list on its next pass.
      recommendResources = result;
      // Local entries match on their res value; if nothing matches, currentResource keeps whatever
      // it held before.
      if (!TextUtils.isEmpty(fileKey)) {
        for (WallpaperHelper.WallpaperResource resource : recommendResources) {
          if (fileKey.equals(resource.res)) {
            currentResource = resource;
            break;
          }
        }
      } else {
        currentResource = systemResource;
      }
      gridAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Loads the online wallpapers, picks the current one, and then starts AdsLoadTask whether or not
   * this load produced a list.
   */
  final class OnlineLoadTask extends AsyncTask<Void, Void, List<WallpaperHelper.WallpaperResource>> {

    private String fileKey;

    @Override
    protected final List<WallpaperHelper.WallpaperResource> doInBackground(Void... params) {
      List<WallpaperHelper.WallpaperResource> resources = OnlineWallpaperConfig.loadResources(false);
      fileKey = AppConfig.getCurrentWallpaper(WallpaperHelper.getRecommendPath(BUILD_IN_WALLPAPER));
      return resources;
    }

    @Override
    protected final void onPostExecute(List<WallpaperHelper.WallpaperResource> result) {
      // A null result leaves the old list and current entry as they were, but the ads load still
      // runs.
      if (result != null) {
        customResources = result;
        if (!TextUtils.isEmpty(fileKey)) {
          for (WallpaperHelper.WallpaperResource resource : customResources) {
            // Online entries match on their recommend path built from the id, since downloads are
            // saved at that path.
            if (fileKey.equals(WallpaperHelper.getRecommendPath(resource.id))) {
              currentResource = resource;
              break;
            }
          }
        } else {
          currentResource = systemResource;
        }
        gridAdapter.notifyDataSetChanged();
      }
      AsyncTaskHelper.execute(new AdsLoadTask(), new Void[0]);
    }
  }

  /**
   * Runs only after OnlineLoadTask finishes; when ads are enabled and a list comes back, that list
   * replaces customResources.
   */
  final class AdsLoadTask extends AsyncTask<Void, Void, List<WallpaperHelper.WallpaperResource>> {

    private String fileKey;

    @Override
    protected final List<WallpaperHelper.WallpaperResource> doInBackground(Void... params) {
      // With ads disabled this returns null and onPostExecute changes nothing.
      if (OnlineWallpaperConfig.isAdsEnabled()) {
        List<WallpaperHelper.WallpaperResource> resources = OnlineWallpaperConfig.loadResources(true);
        fileKey = AppConfig.getCurrentWallpaper(WallpaperHelper.getRecommendPath(BUILD_IN_WALLPAPER));
        return resources;
      }
      return null;
    }

    @Override
    protected final void onPostExecute(List<WallpaperHelper.WallpaperResource> result) {
      if (result != null) {
        customResources = result;
        if (!TextUtils.isEmpty(fileKey)) {
          for (WallpaperHelper.WallpaperResource resource : customResources) {
            if (fileKey.equals(WallpaperHelper.getRecommendPath(resource.id))) {
              currentResource = resource;
              break;
            }
          }
        } else {
          currentResource = systemResource;
        }
        gridAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Applies the chosen wallpaper or starts its download; it returns the resource only when a
   * wallpaper was actually applied, and null otherwise.
   */
  public final class WallpaperSelectTask extends
      AsyncTask<WallpaperHelper.WallpaperResource, Void, WallpaperHelper.WallpaperResource> {

    /**
     * Set only for ads resources whose app has a package name, when install prompts are on and the
     * app is not installed; read in onPostExecute.
     */
    private boolean needInstall;

    /**
     * Set when a download was needed but no network was found, so the main thread can show a
     * toast.
     */
    private boolean networkDisabled;

    @Override
    protected final WallpaperHelper.WallpaperResource doInBackground(
        WallpaperHelper.WallpaperResource... params) {
      WallpaperHelper.WallpaperResource resource = params[0];
      HashMap<String, String> eventParam = new HashMap<String, String>();
      // resource types: 0 system, 1 custom, 2 recommended, 3 ads
      switch (resource.type) {
        // The system entry applies its thumb value directly and is always returned.
        case 0:
          AppConfig.setWallpaper(resource.thumb);
          eventParam.put("action", "lockscreen_wallpaper_change");
          AnalyticsTracker.INSTANCE.logEvent("lock_screen", "home", "action", eventParam);
          return resource;
        // A custom entry whose file has gone returns null and changes nothing.
        case 1:
          if (new File(resource.res).exists()) {
            AppConfig.setWallpaper(resource.res);
            return resource;
          }
          break;
        // Falls through to the recommended case after the install check, so ads wallpapers are
        // applied or downloaded the same way.
        case 3:
          if (resource.app != null && !TextUtils.isEmpty(resource.app.packageName)) {
            needInstall = !PlatformHelper.isInstallPromptDisabled()
                && !AppConfig.isAppInstalled(resource.app.packageName);
          }
        case 2:
          String localPath = WallpaperHelper.getRecommendPath(resource.id);
          if (new File(localPath).exists()) {
            AppConfig.setWallpaper(localPath);
            eventParam.put("action", "lockscreen_wallpaper_change");
            AnalyticsTracker.INSTANCE.logEvent("lock_screen", "home", "action", eventParam);
            return resource;
          } else {
            // Finds any download already made for this URL so that the same file is not requested
            // twice.
            DownloadTask download = DownloadTaskFinder
                .findByUrl(downloadManager.engine.store.tasks, resource.res);
            DownloadInfo downloadInfo = null;
            if (download != null) {
              downloadInfo = new DownloadInfoWrapper(download);
            }
            if (downloadInfo != null) {
              DownloadInfo.Status status = downloadInfo.getStatus();
              // A task in any of these states is still in progress, so nothing more is done; a
              // task in any other state, or none at all, leads to a new request.
              if (status == DownloadInfo.Status.DOWNLOADING
                  || status == DownloadInfo.Status.CREATED
                  || status == DownloadInfo.Status.PENDING
                  || status == DownloadInfo.Status.PAUSED) {
                break;
              }
            }
            // Without a network no download is submitted and the toast flag is set instead.
            if (!NetworkUtils.isNetworkAvailable(WallpaperConfigActivity.this)) {
              networkDisabled = true;
              break;
            }
            // The target folder and file name come from the recommend path, so the finished file
            // lands exactly where the existence checks look.
            File file = new File(WallpaperHelper.getRecommendPath(resource.id));
            DownloadRequest request = new DownloadRequest(downloadManager, resource.res, "",
                file.getParentFile().getAbsolutePath(), file.getName(),
                DownloadConstants.ResourceType.IMAGE);
            downloadManager.submit(request);
            // Written on the background thread; the result is null, so currentResource stays
            // unchanged until the wallpaper is applied.
            pendingResource = resource;
            eventParam.put("action", "lockscreen_wallpaper_download");
            AnalyticsTracker.INSTANCE.logEvent("lock_screen", "home", "action", eventParam);
          }
          break;
      }
      return null;
    }

    @Override
    protected final void onPostExecute(WallpaperHelper.WallpaperResource result) {
      if (result != null) {
        currentResource = result;
        if (needInstall) {
          final AdsAppItem app = result.app;
          // Only one dialog is tracked at a time, so any dialog still showing is closed before the
          // install prompt replaces it.
          if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
          }
          View dialogView = View.inflate(WallpaperConfigActivity.this, R.layout.wallpaper_ads_dialog,
              null);
          AsyncImageView adsIcon = (AsyncImageView) dialogView.findViewById(R.id.ads_icon);
          adsIcon.loadNetworkImage(app.iconUrl, 0);
          TextView appName = (TextView) dialogView.findViewById(R.id.ads_name);
          appName.setText(app.appName);
          TextView contentText = (TextView) dialogView.findViewById(R.id.ads_content);
          contentText.setText(getString(R.string.wallpaper_ads_dialog_content, app.appName));
          dialogView.findViewById(R.id.cancel).setOnClickListener(
              new CancelClickListener(WallpaperConfigActivity.this));
          dialogView.findViewById(R.id.confirm).setOnClickListener(
              new ConfirmClickListener(WallpaperConfigActivity.this, app));
          AlertDialog.Builder adsDialog = new AlertDialog.Builder(WallpaperConfigActivity.this,
              R.style.Theme_SettingDialog);
          adsDialog.setView(dialogView);
          currentDialog = adsDialog.create();
          currentDialog.setCanceledOnTouchOutside(true);
          currentDialog.show();
          HashMap<String, String> eventParam = new HashMap<String, String>();
          eventParam.put("action", "bd_wallpaper_app_install_dialog_show");
          AnalyticsTracker.INSTANCE.logEvent("lock_screen", "home", "action", eventParam);
          // Records the prompt for this package in AppConfig once the dialog is shown.
          AppConfig.markAdsDialogShown(result.app.packageName);
        }
        if (result.type == 3) {
          HashMap<String, String> eventParam = new HashMap<String, String>();
          eventParam.put("action", "bd_choose_recommended_wallpaper");
          AnalyticsTracker.INSTANCE.logEvent("lock_screen", "home", "action", eventParam);
        }
      }
      // Uses the application context, so the toast does not depend on this activity's window.
      if (networkDisabled) {
        Toast.makeText(RoshanApplication.getAppContext(), R.string.network_is_disabled, Toast.LENGTH_LONG).show();
      }
      gridAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Caches the children of one tile's layout so that getView does not look them up again on each
   * reuse.
   */
  public static final class ViewHolder {

    public AsyncImageView thumbnail;

    public View checkMark;

    public TextView title;

    public View progress;

    public View download;

    public TextView subtitle;

    public View bottomBar;

    public View delete;

    public View add;
  }
}
