/*
 * Lets the user pick a wallpaper from a three-column sectioned list that has two parts: an add
 * tile with locally stored custom images, and then the system entry, the build-in entry and
 * recommended or promoted items. LoadWallpapersTask reads the stored custom wallpapers and the
 * saved "wallpaper_url" preference, then fills customItems and selectedItem. The online-config
 * subscription in loadWallpapers passes a listener that is built with this activity, and
 * setRecommendItems lets outside code replace recommendItems. WallpaperGridAdapter maps flat list
 * positions onto these lists. Choosing an item runs ApplyWallpaperTask, which either stores the
 * file path in "wallpaper_url" or queues a download when the file is absent, and then refreshes
 * the wrapping grid adapter.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.app.Activity;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AdsAppItem;
import com.brarofen.roshan.context.config.item.WallpaperItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.FileUtils;
import common.WallpaperStorage;
import common.WallpaperDownloadListener;
import common.BackClickListener;
import common.DeleteCancelListener;
import common.DeleteConfirmListener;
import common.AdsCancelListener;
import common.AdsConfirmListener;
import common.WallpapersConfigListener;
import common.OnlineConfigChangeListener;
import common.DeleteItemClickListener;
import common.WallpaperThumbClickListener;
import common.SectionedGridAdapter;
import common.NavigationManager;
import common.DownloadRequests;

public class WallpaperConfigActivity extends BaseSettingActivity {

  /**
   * Only one delete dialog and one ads dialog are kept; each show method dismisses the previous
   * one before replacing the field.
   */
  private Dialog deleteDialog;
  private Dialog adsDialog;

  /**
   * The ListView is driven by gridAdapter, which wraps adapter and lays its flat positions out
   * three per row.
   */
  private ListView gridView;
  private WallpaperGridAdapter adapter;
  private SectionedGridAdapter gridAdapter;

  /**
   * The recommended and promoted items; setRecommendItems swaps this list out for another, so the
   * adapter always reads the current field instead of a cached reference.
   */
  private List<WallpaperItem> recommendItems = new ArrayList<WallpaperItem>();
  /**
   * Locally stored custom wallpapers; LoadWallpapersTask.onPostExecute replaces this list, capped
   * at the first five entries after pruning.
   */
  private List<WallpaperItem> customItems = new ArrayList<WallpaperItem>();
  /**
   * Fixed entry for type 0; ApplyWallpaperTask and LoadWallpapersTask both compare the saved
   * preference against "system" to map it back to this item.
   */
  private final WallpaperItem systemItem =
      new WallpaperItem(0, "system", "system", "", null);
  /**
   * Fixed entry for type 4, pointing at the local path for the "build_in_wallpaper" id, which is
   * also the default value LoadWallpapersTask reads for "wallpaper_url".
   */
  private final WallpaperItem buildInItem = new WallpaperItem(4,
      "build_in_wallpaper", null, WallpaperStorage.getLocalPath("build_in_wallpaper"), null);
  /**
   * The wallpaper currently applied; getView compares ids against it to draw the check mark, and
   * selectWallpaper uses it to skip reapplying the same id.
   */
  private WallpaperItem selectedItem;
  /**
   * The last item whose file was missing when applied and whose download was queued; it is exposed
   * through getPendingItem.
   */
  private WallpaperItem pendingItem;
  private View backButton;

  private DownloadManager downloadManager;
  private DownloadManager.DownloadListener downloadListener = new WallpaperDownloadListener(this);
  private OnlineConfig.ConfigListener configListener = new OnlineConfigChangeListener(this);

  /**
   * True between onResume and onPause; other classes read it through isActivityResumed.
   */
  private boolean resumed;

  /**
   * The static accessors below expose private fields and methods of a given activity instance to
   * classes outside this one; setSelectedItem and setRecommendItems return the value they
   * assigned.
   */
  public static SectionedGridAdapter getGridAdapter(WallpaperConfigActivity activity) {
    return activity.gridAdapter;
  }

  public static Dialog getDeleteDialog(WallpaperConfigActivity activity) {
    return activity.deleteDialog;
  }

  public static void reloadWallpapers(WallpaperConfigActivity activity) {
    activity.loadWallpapers();
  }

  public static WallpaperItem getPendingItem(WallpaperConfigActivity activity) {
    return activity.pendingItem;
  }

  public static WallpaperItem setSelectedItem(WallpaperConfigActivity activity, WallpaperItem item) {
    activity.selectedItem = item;
    return item;
  }

  public static List<WallpaperItem> setRecommendItems(WallpaperConfigActivity activity, List<WallpaperItem> list) {
    activity.recommendItems = list;
    return list;
  }

  public static void openDeleteDialog(WallpaperConfigActivity activity, String filePath) {
    activity.showDeleteDialog(filePath);
  }

  public static ListView getGridView(WallpaperConfigActivity activity) {
    return activity.gridView;
  }

  public static void applyWallpaper(WallpaperConfigActivity activity, WallpaperItem item) {
    activity.selectWallpaper(item);
  }

  public static boolean isActivityResumed(WallpaperConfigActivity activity) {
    return activity.resumed;
  }

  public static String wallpaperTypeNameOf(WallpaperConfigActivity activity, WallpaperItem item) {
    return activity.getWallpaperTypeName(item);
  }

  public static List<WallpaperItem> getRecommendItems(WallpaperConfigActivity activity) {
    return activity.recommendItems;
  }

  public static Dialog getAdsDialog(WallpaperConfigActivity activity) {
    return activity.adsDialog;
  }

  public static WallpaperGridAdapter getWallpaperAdapter(WallpaperConfigActivity activity) {
    return activity.adapter;
  }

  public static WallpaperItem getSystemItem(WallpaperConfigActivity activity) {
    return activity.systemItem;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // downloadManager must be assigned before the adapter draws any recommend row, because getView
    // asks it for download status.
    setContentView(R.layout.keyguard_wallpaper_config);
    downloadManager = appComponents.getDownloadManager();
    initViews();

    // Both listeners are registered here and removed in onDestroy, so they only hold this activity
    // while it exists.
    appComponents.getOnlineConfig().addListener(configListener);
    downloadManager.addListener(downloadListener);

    // Routes this activity through the navigation router to the snaplock wallpaper settings
    // address.
    NavigationManager.getInstance()
        .getRouter()
        .navigate(this, "snaplock://settings/wallpaper_settings/snaplock_wallpaper")
        .start(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
  }

  @Override
  protected void onPause() {
    // Cleared before calling super so the flag is already false while the pause is in progress.
    resumed = false;
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Unregistering in the reverse order of onCreate stops the download and config managers from
    // calling back into a destroyed activity.
    downloadManager.removeListener(downloadListener);
    appComponents.getOnlineConfig().removeListener(configListener);
    super.onDestroy();
  }

  private void initViews() {
    backButton = findViewById(R.id.back_btn);
    backButton.setOnClickListener(new BackClickListener(this));

    gridView = (ListView) findViewById(R.id.wallpaper_grid);
    adapter = new WallpaperGridAdapter();
    // SectionedGridAdapter arranges the single-item adapter into rows of three, which matches the
    // multiples of three that WallpaperGridAdapter pads to.
    gridAdapter = new SectionedGridAdapter(adapter);
    gridAdapter.setColumnCount(3);
    gridAdapter.setVerticalSpacing((int) getResources().getDimension(R.dimen.wallpaper_item_vertical_spacing));
    gridView.setAdapter(gridAdapter);

    // Custom wallpapers are read from storage off the main thread, while recommended items arrive
    // through the online-config subscription that loadWallpapers registers.
    AsyncTask task = new LoadWallpapersTask();
    appComponents.getTaskRunner().execute(task, new Void[0]);

    loadWallpapers();
  }

  private void showDeleteDialog(final String filePath) {
    // An earlier dialog still on screen is dismissed first, because the field is about to be
    // overwritten and the old dialog would otherwise be left showing.
    if (deleteDialog != null && deleteDialog.isShowing()) {
      deleteDialog.dismiss();
    }

    View contentView = View.inflate(this, R.layout.setting_alert_dialog, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_SettingDialog);
    builder.setView(contentView);
    deleteDialog = builder.create();

    TextView contentTextView = ((TextView) contentView.findViewById(R.id.content));
    contentTextView.setText(getString(R.string.delete_custom_wallpaper));

    TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel);
    cancelButton.setText(getString(R.string.cancel));
    TextView confirmButton = (TextView) contentView.findViewById(R.id.confirm);
    confirmButton.setText(getString(R.string.delete));

    cancelButton.setOnClickListener(new DeleteCancelListener(this));
    // The confirm listener carries filePath, so each dialog deletes the file it was opened for.
    confirmButton.setOnClickListener(new DeleteConfirmListener(this, filePath));

    deleteDialog.setCanceledOnTouchOutside(true);
    deleteDialog.show();
  }

  private void showAdsDialog(AdsAppItem app) {
    // Same replace-and-dismiss pattern as the delete dialog, so at most one ads dialog is tracked.
    if (adsDialog != null && adsDialog.isShowing()) {
      adsDialog.dismiss();
    }

    View contentView = View.inflate(this, R.layout.wallpaper_ads_dialog, null);
    SimpleDraweeView adIcon = (SimpleDraweeView) contentView.findViewById(R.id.ads_icon);
    // The icon loads from the app's icon URL and uses a transparent placeholder until the image
    // arrives.
    appComponents.getImageLoader().display(adIcon, app.iconUrl, android.R.color.transparent);

    TextView adName = ((TextView) contentView.findViewById(R.id.ads_name));
    adName.setText(app.appName);
    TextView adContent = ((TextView) contentView.findViewById(R.id.ads_content));
    adContent.setText(getString(R.string.wallpaper_ads_dialog_content, app.appName));

    View cancelButton = contentView.findViewById(R.id.cancel);
    View confirmButton = contentView.findViewById(R.id.confirm);
    cancelButton.setOnClickListener(new AdsCancelListener(this));
    confirmButton.setOnClickListener(new AdsConfirmListener(this, app));

    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_SettingDialog);
    builder.setView(contentView);
    adsDialog = builder.create();
    adsDialog.setCanceledOnTouchOutside(true);
    adsDialog.show();
  }

  private void loadWallpapers() {
    // Subscribes to the wallpapers entry of the online config; the listener gets this activity and
    // can update its lists through the static accessors.
    appComponents.getOnlineConfig().subscribe(Entry.Wallpaper.WALLPAPERS, new WallpapersConfigListener(this));
  }

  /**
   * Recycled rows may still show the controls of a different view type, so every control is first
   * reset to hidden and each getView case turns on only what it needs. The check mark uses
   * INVISIBLE so it keeps its space in the row.
   */
  private static void resetViewHolder(View itemView) {
    itemView.setVisibility(View.VISIBLE);
    ItemViewHolder viewHolder = (ItemViewHolder) itemView.getTag();

    viewHolder.checkMark.setVisibility(View.INVISIBLE);
    viewHolder.bottomBar.setVisibility(View.GONE);
    viewHolder.bottomBar.setClickable(false);
    viewHolder.subtitleView.setVisibility(View.GONE);
    viewHolder.titleView.setVisibility(View.GONE);
    viewHolder.downloadButton.setVisibility(View.GONE);
    viewHolder.progressView.setVisibility(View.GONE);
    viewHolder.deleteButton.setVisibility(View.GONE);
    viewHolder.addButton.setVisibility(View.GONE);
  }

  /**
   * Maps the numeric wallpaper type to a name: 0 system, 1 custom, 2 recommended, 3 promoted. Type
   * 4 (build-in) and any other value give null.
   */
  private String getWallpaperTypeName(WallpaperItem wallpaperItem) {
    switch (wallpaperItem.type) {
      case 0:
        return "desktop";
      case 1:
        return "custom_wallpaper";
      case 2:
        return "recommand";
      case 3:
        return "promote";
      default:
        return null;
    }
  }

  private void selectWallpaper(WallpaperItem wallpaper) {
    // if you select the same wallpaper item don't need to apply
    if (wallpaper == null || (selectedItem != null && TextUtils.equals(wallpaper.id, selectedItem.id))) {
      return;
    }

    // Applying reads files and writes preferences, so it runs on the task runner instead of the UI
    // thread.
    AsyncTask task = new ApplyWallpaperTask(wallpaper);
    appComponents.getTaskRunner().execute(task, new Void[0]);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // A result with request code 0 that carries a Uri is forwarded to WallpaperPreviewActivity
      // under request code 1; without a Uri nothing happens.
      case 0:
        if (resultCode == Activity.RESULT_OK && data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            Intent intent = new Intent(WallpaperConfigActivity.this, WallpaperPreviewActivity.class);
            intent.setData(uri);
            startActivityForResult(intent, 1);
          }
        }
        break;

      case 1:
        // After the preview activity returns OK, the custom list is reloaded so a newly saved
        // wallpaper shows up.
        if (resultCode == Activity.RESULT_OK) {
          new LoadWallpapersTask().execute();
        }
        break;
    }
  }

  /**
   * Caches the child views of one grid cell in the view's tag, so recycled cells skip repeated
   * findViewById calls.
   */
  public static class ItemViewHolder {
    public SimpleDraweeView thumbnailView;
    public View checkMark;
    public View bottomBar;
    public View progressView;
    public View downloadButton;
    public TextView titleView;
    public TextView subtitleView;
    public View deleteButton;
    public View addButton;

    private ItemViewHolder() {}
  }

  /**
   * getItemViewType returns ordinals of these constants and getView turns them back with values(),
   * so reordering the constants changes which layout each position gets.
   */
  public static enum ViewType {
    ADD,
    CUSTOM_TITLE,
    CUSTOM,
    SYSTEM,
    BUILD_IN,
    RECOMMEND_TITLE,
    RECOMMEND,
    ADS_TITLE,
    ADS,
    EMPTY,;
  }

  /**
   * Maps flat positions onto two sections. Section one is the add tile, the custom items and EMPTY
   * padding up to a multiple of three. Section two is the system entry, the build-in entry and
   * then recommendItems.
   */
  public class WallpaperGridAdapter extends BaseAdapter {

    private WallpaperGridAdapter() {}

    @Override
    public int getCount() {
      // With 4 custom items, ceil(5 / 3.0) * 3 = 6 cells for section one; adding 3 recommended
      // items and the 2 fixed entries gives 11 positions.
      return (int) (Math.ceil((customItems.size() + 1) / 3.0) * 3) + recommendItems.size() + 2;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public int getViewTypeCount() {
      // One type per enum constant (ten), so ListView only recycles cells between positions of the
      // same type.
      return ViewType.values().length;
    }

    /**
     * Cells in section one after padding; with 0 custom items this is 3 (one add tile and two
     * EMPTY cells).
     */
    public int getRoundedCount() {
      int da = (int) (Math.ceil((customItems.size() + 1) / 3.0) * 3);
      return da;
    }

    /**
     * Number of three-cell rows section one takes; with 4 custom items ceil(5 / 3.0) = 2.
     */
    public int getRowCount() {
      int da = (int) (Math.ceil((customItems.size() + 1) / 3.0));
      return da;
    }

    @Override
    public int getItemViewType(int position) {
      int count = getRoundedCount();
      if (position == 0) {
        return ViewType.ADD.ordinal();
      } else if (position < customItems.size() + 1) {
        // Positions 1 and 2 share the first row with the add tile, so they get the title variant
        // that reserves subtitle space.
        if (position < 3) {
          return ViewType.CUSTOM_TITLE.ordinal();
        } else {
          return ViewType.CUSTOM.ordinal();
        }
      } else if (position < count) {
        return ViewType.EMPTY.ordinal();
      } else if (position == count) {
        return ViewType.SYSTEM.ordinal();
      } else if (position == count + 1) {
        return ViewType.BUILD_IN.ordinal();
      } else if (position < count + 3) {
        Object item = recommendItems.get(position - count - 2);
        WallpaperItem wallpaper = (WallpaperItem) item;
        // Type 3 marks a promoted item, which gets the ADS variants instead of RECOMMEND.
        if (wallpaper.type == 3) {
          return ViewType.ADS_TITLE.ordinal();
        } else {
          return ViewType.RECOMMEND_TITLE.ordinal();
        }
      } else {
        Object item = recommendItems.get(position - count - 2);
        WallpaperItem wallpaper = (WallpaperItem) item;
        if (wallpaper.type == 3) {
          return ViewType.ADS.ordinal();
        } else {
          return ViewType.RECOMMEND.ordinal();
        }
      }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View itemView = convertView;
      if (itemView == null) {
        itemView = View.inflate(WallpaperConfigActivity.this, R.layout.wallpaper_config_item, null);
        ItemViewHolder viewHolder = new ItemViewHolder();
        viewHolder.thumbnailView = (SimpleDraweeView) itemView.findViewById(R.id.thumbnail);
        viewHolder.checkMark = itemView.findViewById(R.id.check_mark);
        viewHolder.titleView = (TextView) itemView.findViewById(R.id.title);
        viewHolder.progressView = itemView.findViewById(R.id.progress);
        viewHolder.downloadButton = itemView.findViewById(R.id.download);
        viewHolder.bottomBar = itemView.findViewById(R.id.bottom_bar);
        viewHolder.subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        viewHolder.deleteButton = itemView.findViewById(R.id.delete);
        viewHolder.addButton = itemView.findViewById(R.id.add);
        itemView.setTag(viewHolder);
      }

      // The reset runs on both new and recycled cells, so the switch below can assume a clean
      // baseline.
      resetViewHolder(itemView);
      ItemViewHolder viewHolder = (ItemViewHolder) itemView.getTag();
      Object item = null;
      WallpaperItem wallpaperItem = null;

      // The type is recomputed from position, which keeps the cell consistent with the type
      // ListView used when it chose a recycled view.
      ViewType viewType = ViewType.values()[getItemViewType(position)];
      switch (viewType) {
        case ADD:
          viewHolder.subtitleView.setVisibility(View.VISIBLE);
          viewHolder.subtitleView.setText(R.string.custom_wallpaper_title);
          viewHolder.addButton.setVisibility(View.VISIBLE);
          viewHolder.thumbnailView.setImageDrawable(null);
          break;

        case CUSTOM_TITLE:
          // Title variants hide the subtitle with INVISIBLE so it keeps its height and lines up
          // with the visible subtitle in the first cell of the row, then fall through to the
          // ordinary case.
          viewHolder.subtitleView.setVisibility(View.INVISIBLE);
        case CUSTOM:
          viewHolder.bottomBar.setVisibility(View.VISIBLE);
          viewHolder.deleteButton.setVisibility(View.VISIBLE);

          // Offset by 1 because position 0 is the add tile.
          item = customItems.get(position - 1);
          wallpaperItem = (WallpaperItem) item;
          appComponents.getImageLoader().displayThumbnail(viewHolder.thumbnailView, wallpaperItem.thumb,
              android.R.color.transparent);
          break;

        case EMPTY:
          // Padding cells stay in the layout but are not drawn, which keeps the next section
          // starting on a new row.
          itemView.setVisibility(View.INVISIBLE);
          break;

        case SYSTEM:
          item = systemItem;
          wallpaperItem = (WallpaperItem) item;
          viewHolder.subtitleView.setVisibility(View.VISIBLE);
          viewHolder.subtitleView.setText(R.string.recommend_wallpaper_title);
          appComponents.getImageLoader().display(viewHolder.thumbnailView, WallpaperStorage.getSystemThumbnail());
          viewHolder.bottomBar.setVisibility(View.VISIBLE);
          viewHolder.titleView.setVisibility(View.VISIBLE);
          viewHolder.titleView.setText(R.string.wallpaper_system);
          viewHolder.progressView.setVisibility(View.GONE);
          viewHolder.downloadButton.setVisibility(View.GONE);
          break;

        case BUILD_IN:
          item = buildInItem;
          wallpaperItem = (WallpaperItem) item;
          viewHolder.subtitleView.setVisibility(View.INVISIBLE);
          viewHolder.thumbnailView.setImageResource(R.drawable.build_in_wallpaper_thumbnail);
          break;

        case RECOMMEND_TITLE:
        case ADS_TITLE:
          // Same alignment trick as CUSTOM_TITLE, falling through to the shared recommend and ads
          // handling.
          viewHolder.subtitleView.setVisibility(View.INVISIBLE);
        case RECOMMEND:
        case ADS:
          int count = getRoundedCount();
          // Recommend items start two cells after section one, after the system and build-in
          // entries.
          item = recommendItems.get(position - count - 2);
          wallpaperItem = (WallpaperItem) item;
          // An item with the build-in id shows the packaged thumbnail instead of loading one by
          // URL.
          if ("build_in_wallpaper".equals(wallpaperItem.id)) {
            appComponents.getImageLoader().display(viewHolder.thumbnailView, R.drawable.build_in_wallpaper_thumbnail);
          } else {
            appComponents.getImageLoader().display(viewHolder.thumbnailView, wallpaperItem.thumb,
                android.R.color.transparent);
          }

          String filePath = WallpaperStorage.getLocalPath(wallpaperItem.id);
          // An item that is already downloaded needs no download control: ads cells show the
          // recommended label and recommend cells hide the bar.
          if (new File(filePath).exists()) {
            if (viewType == ViewType.ADS || viewType == ViewType.ADS_TITLE) {
              viewHolder.bottomBar.setVisibility(View.VISIBLE);
              viewHolder.titleView.setVisibility(View.VISIBLE);
              viewHolder.titleView.setText(R.string.wallpaper_recommended);
              viewHolder.progressView.setVisibility(View.GONE);
              viewHolder.downloadButton.setVisibility(View.GONE);
            } else {
              viewHolder.bottomBar.setVisibility(View.GONE);
            }
            break;
          }

          viewHolder.bottomBar.setVisibility(View.VISIBLE);
          // Download status is looked up by the item's resource URL, the same key
          // ApplyWallpaperTask enqueues with.
          DownloadInfo info = downloadManager.getDownloadInfo(wallpaperItem.res);
          if (info != null && info.status == DownloadInfo.Status.DOWNLOADING) {
            viewHolder.downloadButton.setVisibility(View.GONE);
            viewHolder.progressView.setVisibility(View.VISIBLE);
          } else {
            // A promoted item never shows a download button; its bar shows the recommended label
            // whether or not a download could start.
            if (viewType == ViewType.ADS || viewType == ViewType.ADS_TITLE) {
              viewHolder.bottomBar.setVisibility(View.VISIBLE);
              viewHolder.titleView.setVisibility(View.VISIBLE);
              viewHolder.titleView.setText(R.string.wallpaper_recommended);
              viewHolder.progressView.setVisibility(View.GONE);
              viewHolder.downloadButton.setVisibility(View.GONE);
            } else {
              viewHolder.downloadButton.setVisibility(View.VISIBLE);
              viewHolder.progressView.setVisibility(View.GONE);
            }
          }
          break;
      }

      // show selected wallpaper check mark.
      if (selectedItem != null && item != null && TextUtils.equals(selectedItem.id, wallpaperItem.id)
          && !appComponents.getPreferences().get("wallpaper_today", false)) {
        viewHolder.checkMark.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the layout from shifting while hiding delete on the
        // applied wallpaper.
        viewHolder.deleteButton.setVisibility(View.INVISIBLE);
      }
      // Listeners are rebuilt on every bind so a recycled cell never acts on the item it showed
      // before; wallpaperItem is null for ADD and EMPTY cells.
      viewHolder.deleteButton.setOnClickListener(new DeleteItemClickListener(this, wallpaperItem));
      viewHolder.thumbnailView.setOnClickListener(new WallpaperThumbClickListener(this, viewType, wallpaperItem));
      return itemView;
    }
  }

  /**
   * Checks that the chosen wallpaper's file is available and stores its path in the
   * "wallpaper_url" preference in the background; on the UI thread it then updates the selection,
   * shows the ads dialog when due, or queues a download.
   */
  public class ApplyWallpaperTask extends AsyncTask<Void, Void, Boolean> {

    private final WallpaperItem item;
    /**
     * Decided in the background from the user's premium state and the set of already shown
     * packages, then read in onPostExecute.
     */
    private boolean shouldShowAds;

    private ApplyWallpaperTask(WallpaperItem item) {
      this.item = item;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      boolean result = false;
      String filePath = null;
      // Each type stores a different value: type 0 stores thumb directly, types 2 and 3 need the
      // local download for their id, and types 1 and 4 need the file at res.
      switch (item.type) {
        case 0:
          appComponents.getPreferences().put("wallpaper_url", item.thumb);
          result = true;
          break;
        case 3:
          // A promoted item whose app has a package name gets the ads dialog once per package, and
          // only for users who are not premium; the case then falls through to the type 2 file
          // check.
          if (item.app != null && !TextUtils.isEmpty(item.app.packageName)) {
            Set<String> appsShowed =
                RoshanApplication.getPreferences().get("wallpaper_ads_showed", (Set<String>) null);
            shouldShowAds =
                !RoshanApplication.getUserState().isPremium()
                    && (appsShowed == null || !appsShowed.contains(item.app.packageName));
          }
        case 2:
          filePath = WallpaperStorage.getLocalPath(item.id);
          if (new File(filePath).exists()) {
            appComponents.getPreferences().put("wallpaper_url", filePath);
            result = true;
          }
          break;

        case 1:
          if (new File(item.res).exists()) {
            appComponents.getPreferences().put("wallpaper_url", item.res);
            result = true;
          }
          break;
        case 4:
          if (new File(item.res).exists()) {
            appComponents.getPreferences().put("wallpaper_url", item.res);
            result = true;
          }
          break;
      }
      return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      // A false result leaves selectedItem unchanged, so the check mark stays on the previous
      // wallpaper.
      if (result) {
        selectedItem = item;
        if (shouldShowAds) {
          showAdsDialog(item.app);
          Set<String> appsShowed =
              RoshanApplication.getPreferences().get("wallpaper_ads_showed", new HashSet<String>());
          if (appsShowed == null) {
            appsShowed = new HashSet<String>();
          }

          appsShowed.add(item.app.packageName);
          RoshanApplication.getPreferences().put("wallpaper_ads_showed", appsShowed);

        }
        if (item.type == 3) {
        }
      } else if (item.type == 3 || item.type == 2) {
        DownloadInfo info = downloadManager.getDownloadInfo(item.res);
        // A new download is queued only when none exists for this URL or the previous one has
        // completed, which avoids duplicates while a download is running.
        if (info == null || (info != null && info.status.isComplete())) {
          File file = new File(WallpaperStorage.getLocalPath(item.id));
          downloadManager.enqueue(
              new DownloadRequests.Builder().setType(DownloadRequestParam.Type.COMMON)
                  .setUrl(item.res)
                  .setReferer("")
                  .setContentType(ContentTypeEnum.ContentType.IMAGE)
                  .setMirrorUrl(item.res)
                  .setSavePath(file.getAbsolutePath())
                  .setNotify(false)
                  .build());
          // Recorded so the item can be found again once its download finishes.
          pendingItem = item;
        }
      }
      // Refreshing through the wrapping adapter updates check marks and download state in every
      // row.
      getGridAdapter(WallpaperConfigActivity.this).notifyDataSetChanged();
    }
  }

  public class LoadWallpapersTask extends AsyncTask<Void, Void, List<WallpaperItem>> {

    private String wallpaperUrl;

    private LoadWallpapersTask() {}

    /**
     * Keeps at most five custom wallpapers: with 7 stored, entries at index 5 and 6 have their
     * image and thumbnail files deleted, then the list is read again from storage.
     */
    @Override
    protected List<WallpaperItem> doInBackground(Void... params) {
      List<WallpaperItem> wallpapers = WallpaperStorage.getWallpapers();
      if (wallpapers.size() > 5) {
        for (int i = 5; i < wallpapers.size(); i++) {
          WallpaperItem bean = wallpapers.get(i);
          String image = WallpaperStorage.getImagePath(bean.id);
          String thumb = WallpaperStorage.getThumbPath(bean.id);
          FileUtils.deleteFile(image);
          FileUtils.deleteFile(thumb);
        }
        wallpapers = WallpaperStorage.getWallpapers();
      }

      // Falls back to the build-in local path when no wallpaper has been applied yet, so a fresh
      // install selects buildInItem.
      wallpaperUrl =
          appComponents.getPreferences().get("wallpaper_url",
              WallpaperStorage.getLocalPath("build_in_wallpaper"));
      return wallpapers;
    }

    @Override
    protected void onPostExecute(List<WallpaperItem> result) {
      // The list and the selection are assigned on the UI thread, where the adapter reads them.
      customItems = result;
      // A stored "system" value selects systemItem, and the later checks can still override it if
      // a custom res or the build-in path matches.
      if (TextUtils.equals(wallpaperUrl, "system")) {
        selectedItem = systemItem;
      }

      // Any value other than the build-in path is matched against each custom item's res; with no
      // match, selectedItem keeps its earlier value.
      if (!TextUtils.equals(wallpaperUrl, buildInItem.res)) {
        for (WallpaperItem item : customItems) {
          if (wallpaperUrl.equals(item.res)) {
            selectedItem = item;
            break;
          }
        }
      } else {
        selectedItem = buildInItem;
      }
      getGridAdapter(WallpaperConfigActivity.this).notifyDataSetChanged();
    }
  }

}
