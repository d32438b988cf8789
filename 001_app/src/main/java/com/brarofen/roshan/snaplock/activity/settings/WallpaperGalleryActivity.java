/*
 * Shows the wallpapers of a single category, passed as a serializable extra, in rows of two.
 * Without a valid category the activity finishes before inflating anything.
 * GalleryWallpaperAdapter owns a GalleryWallpaperController that holds the current wallpaper state
 * and the wallpaper the user selected, and it hands that controller to each row holder. The
 * adapter's download listener stays registered with the process DownloadManager from initViews
 * until onDestroy. Applying a path goes through WallpaperHelper and refreshes the whole adapter
 * only on success.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.item.WallpaperCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.CopyrightFooterAdapter;
import app.core.DisplayUtils;
import app.core.EventLogger;
import app.core.HeaderFooterAdapter;
import app.core.ListPresenter;
import app.core.Presenter;
import app.core.ServiceLocator;
import app.core.SpacedItemAdapter;
import app.core.WallpaperDownloadListener;
import app.core.WallpaperHelper;
import app.core.WallpaperItemHolder;

public class WallpaperGalleryActivity extends BaseSettingActivity {
  private static final String TAG = WallpaperGalleryActivity.class.getSimpleName();
  private WallpaperCategory category;
  private GalleryWallpaperAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra or an object of another type fails the instanceof test, leaving category
    // null.
    Serializable extra = getIntent().getSerializableExtra("roshan.wandoujia.com.EXTRA_CATEGORY");
    if (extra instanceof WallpaperCategory) {
      category = (WallpaperCategory) extra;
    }
    // Returning here skips setContentView and initViews, so adapter stays null. That is why
    // onDestroy checks it.
    if (category == null) {
      finish();
      return;
    }
    setContentView(R.layout.keyguard_setting_wallpaper);
    initViews();
    List<Logger.PageParameter> pageParameters = new ArrayList<Logger.PageParameter>();
    // The category title is logged as the page's "type" parameter.
    pageParameters.add(new Logger.PageParameter("type", category.getProperTitle()));

    ServiceLocator.getInstance().getLogger().withPageUrl(getWindow().getDecorView(), "snaplock://setting/wallpaper_settings/wallpaper_category", pageParameters).attachContext(this);
  }

  @Override
  protected int getTitleResId() {
    return R.string.setting_wallpaper_config_title;
  }

  private void initViews() {
    // The inherited left button shows the category title instead of a fixed string.
    leftButton.setText(category.getProperTitle());
    NirvanaRecyclerView recyclerView = (NirvanaRecyclerView) findViewById(R.id.recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new GalleryWallpaperAdapter(this);
    // partition with size 2 turns the flat wallpaper list into the List<List> items this adapter
    // expects, one inner list per row.
    adapter.setItems(WallpaperHelper.partition(category.wallpapers, 2));
    HeaderFooterAdapter.HolderFactory spacerAdapter = new CopyrightFooterAdapter(this);
    spacerAdapter.setVisible(true);
    adapter.addFooter(spacerAdapter);
    recyclerView.setAdapter(adapter);
    // Registration must be paired with unregisterListener in onDestroy. Otherwise the shared
    // DownloadManager would keep a listener that refers to this adapter.
    adapter.registerListener();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // adapter is null when onCreate finished early for a missing category.
    if (adapter != null) {
      adapter.unregisterListener();
      adapter.release();
    }
  }

  public static class GalleryWallpaperAdapter extends SpacedItemAdapter<List<WallpaperCategory.Wallpaper>> {
    /**
     * Despite its name, this field holds the controller shared with every row holder.
     */
    private final GalleryWallpaperController adapter;
    private final DownloadManager.DownloadListener downloadListener;

    public static GalleryWallpaperController getController(GalleryWallpaperAdapter adapter) {
      return adapter.adapter;
    }

    private GalleryWallpaperAdapter(Context context) {
      super(DisplayUtils.getScreenWidth(context), context.getResources().getDimensionPixelSize(R.dimen.setting_root_padding),
          context.getResources().getDimensionPixelSize(R.dimen.setting_root_padding) + (int) DisplayUtils.dpToPx(context, 6.0F));
      downloadListener = new WallpaperDownloadListener(this);
      adapter = new GalleryWallpaperController(this);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.keyguard_setting_wallpaper_section;
    }

    @Override
    protected Presenter createHolder(ViewGroup parent) {
      Presenter holder = new Presenter(parent, adapter);
      return holder.add(new GalleryWallpaperItemAdapter());
    }

    private void registerListener() {
      RoshanApplication.getProcessConfig().getDownloadManager().addListener(downloadListener);
    }

    private void unregisterListener() {
      RoshanApplication.getProcessConfig().getDownloadManager().removeListener(downloadListener);
    }
  }

  public static class GalleryWallpaperController {
    private final GalleryWallpaperAdapter adapter;
    private WallpaperCategory.Wallpaper selectedWallpaper;
    private boolean today;
    private String wallpaperUrl;

    public static WallpaperCategory.Wallpaper getSelectedWallpaper(GalleryWallpaperController controller) {
      return controller.selectedWallpaper;
    }

    /**
     * Stores the selection and returns the same value.
     */
    public static WallpaperCategory.Wallpaper setSelectedWallpaper(GalleryWallpaperController controller, WallpaperCategory.Wallpaper selectedWallpaper) {
      controller.selectedWallpaper = selectedWallpaper;
      return controller.selectedWallpaper;
    }

    public static boolean isToday(GalleryWallpaperController controller) {
      return controller.today;
    }

    public static String getWallpaperUrl(GalleryWallpaperController controller) {
      return controller.wallpaperUrl;
    }

    public static void resetToday(GalleryWallpaperController controller) {
      controller.clearToday();
    }

    public static void applyWallpaperPath(GalleryWallpaperController controller, String wallpaperUrl) {
      controller.setWallpaperPath(wallpaperUrl);
    }

    /**
     * The saved state is read once, here. The URL is loaded only when "wallpaper_today" is false;
     * otherwise it stays null.
     */
    private GalleryWallpaperController(GalleryWallpaperAdapter adapter) {
      this.adapter = adapter;
      today = RoshanApplication.getProcessConfig().getLocalConfigStore().getBoolean("wallpaper_today", false);
      if (!today) {
        wallpaperUrl = RoshanApplication.getProcessConfig().getLocalConfigStore().getString("wallpaper_url", null);
      }
    }

    private void clearToday() {
      RoshanApplication.getProcessConfig().getLocalConfigStore().setBoolean("wallpaper_today", false);
      today = false;
    }

    /**
     * The new path is kept and the adapter redrawn only when WallpaperHelper accepts it. A
     * rejected path is logged and the previous URL stays.
     */
    private void setWallpaperPath(String filePath) {
      if (!WallpaperHelper.setWallpaperUrl(filePath)) {
        EventLogger.logFailure(TAG, "setWallpaper failed, filePath: " + filePath);
        return;
      }
      this.wallpaperUrl = filePath;
      this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * Builds one WallpaperItemHolder per wallpaper in a row.
   */
  public static class GalleryWallpaperItemAdapter extends ListPresenter<WallpaperCategory.Wallpaper> {

    private GalleryWallpaperItemAdapter() {
    }

    @Override
    public ItemPresenter<WallpaperCategory.Wallpaper> createItemPresenter(View view) {
      return new WallpaperItemHolder(this);
    }
  }
}
