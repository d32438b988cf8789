/*
 * Lists the user's wallpapers in sections and lets them add one from the gallery, apply one, or
 * delete a custom one. WallpaperController holds the current wallpaper state read from the local
 * config store: a "today" flag, plus the stored URL when that flag is off. It also launches the
 * image picker. WallpaperSectionAdapter renders rows of entries with one WallpaperTypeAdapter per
 * row and hands the controller to every row holder. Loading runs as a WallpaperLoadTask on the
 * process task executor, and is repeated when the preview screen confirms a picked image. The
 * picker uses request code 0 and the preview uses 1.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.util.List;

import app.core.DisplayUtils;
import app.core.EventLogger;
import app.core.HeaderFooterAdapter;
import app.core.ListPresenter;
import app.core.Presenter;
import app.core.ServiceLocator;
import app.core.SpacedItemAdapter;
import app.core.SpacerViewHolderFactory;
import app.core.WallpaperDeleteTask;
import app.core.WallpaperEntry;
import app.core.WallpaperHelper;
import app.core.WallpaperItemPresenter;
import app.core.WallpaperLoadTask;

public class WallpaperCustomActivity extends BaseSettingActivity {
  /**
   * Used as the log tag for failures and also passed with each task to executeTaskSerial.
   */
  private static final String TAG = WallpaperCustomActivity.class.getSimpleName();
  private WallpaperSectionAdapter adapter;
  private WallpaperController controller;

  @Override
  protected int getTitleResId() {
    return R.string.custom_wallpaper_title;
  }

  /**
   * Static accessors let code outside this class, such as the load task, reach the private adapter
   * and trigger a reload.
   */
  public static WallpaperSectionAdapter getAdapter(WallpaperCustomActivity activity) {
    return activity.adapter;
  }

  public static void refreshWallpapers(WallpaperCustomActivity activity) {
    activity.loadWallpapers();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_wallpaper);
    initViews();
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/wallpaper_settings/custom_wallpaper").attachContext(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    adapter.release();
  }

  private void initViews() {
    NirvanaRecyclerView recyclerView = (NirvanaRecyclerView) findViewById(R.id.recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // The controller is built before the adapter, which takes it. Its constructor already reads
    // the saved wallpaper state.
    controller = new WallpaperController(this);
    adapter = new WallpaperSectionAdapter(controller);
    HeaderFooterAdapter.HolderFactory spacerAdapter = new SpacerViewHolderFactory(this);
    spacerAdapter.setVisible(true);
    // A visible spacer footer follows the wallpaper sections.
    adapter.addFooter(spacerAdapter);
    recyclerView.setAdapter(adapter);
    loadWallpapers();
  }

  private void loadWallpapers() {
    // The load task receives this activity and an empty argument array, and goes through the
    // executor's serial entry point.
    RoshanApplication.getProcessConfig().getTaskExecutor().executeTaskSerial(new WallpaperLoadTask(this), TAG, new Void[0]);
  }

  /**
   * Activity methods
   */

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 0 is the image picker started by launchPicker. A picked URI is passed to
    // WallpaperPreviewActivity under request 1. Cancelled picks and results with no data or no URI
    // are ignored.
    switch (requestCode) {
      case 0:
        if (resultCode == RESULT_OK && data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            Intent intent = new Intent(this, WallpaperPreviewActivity.class);
            intent.setData(uri);
            startActivityForResult(intent, 1);
          }
        }
        break;
      case 1:
        // Only a confirmed preview triggers a refresh. The saved state is re-read first so the
        // controller matches what the preview stored, and then the list is reloaded.
        if (resultCode == RESULT_OK) {
          controller.loadPrefs();
          loadWallpapers();
        }
    }
  }

  /**
   * Holds the wallpaper state shown by the rows and performs actions on behalf of row binders. The
   * static wrappers expose its private members to code outside this class.
   */
  public static class WallpaperController {
    private boolean today;
    private String wallpaperUrl;
    private final WallpaperCustomActivity owner;

    public static void resetToday(WallpaperController controller) {
      controller.clearToday();
    }

    public static void applyWallpaperPath(WallpaperController controller, String filePath) {
      controller.setWallpaperPath(filePath);
    }

    public static void deleteWallpaper(WallpaperController controller, WallpaperEntry entry) {
      controller.removeWallpaper(entry);
    }

    public static WallpaperCustomActivity getOwner(WallpaperController controller) {
      return controller.owner;
    }

    public static boolean isToday(WallpaperController controller) {
      return controller.today;
    }

    public static String getWallpaperUrl(WallpaperController controller) {
      return controller.wallpaperUrl;
    }

    public static void openPicker(WallpaperController controller) {
      controller.launchPicker();
    }

    private WallpaperController(WallpaperCustomActivity activity) {
      owner = activity;
      loadPrefs();
    }

    /**
     * When "wallpaper_today" is true, the URL is not read and wallpaperUrl keeps its previous
     * value, which is null on the first load.
     */
    private void loadPrefs() {
      today = RoshanApplication.getProcessConfig().getLocalConfigStore().getBoolean("wallpaper_today", false);
      if (!today) {
        wallpaperUrl = RoshanApplication.getProcessConfig().getLocalConfigStore().getString("wallpaper_url", null);
      }
    }

    /**
     * Opens an image picker over external images. Its result comes back to the owner's
     * onActivityResult with request code 0. If no app handles the intent, the exception is printed
     * and nothing else happens.
     */
    private void launchPicker() {
      try {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        owner.startActivityForResult(intent, 0);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
    }

    private void removeWallpaper(WallpaperEntry providable) {
      // Only entries with index 1 may be deleted, and resolveTypeName maps 1 to
      // "custom_wallpaper". A desktop entry (0) or built-in entry (4) is refused with a logged
      // failure. Accepted deletions run as a WallpaperDeleteTask.
      if (providable.index != 1) {
        EventLogger.logFailure(TAG, "cannot delete wallpaper type: " + providable.index);
        return;
      }
      RoshanApplication.getProcessConfig().getTaskExecutor().executeTaskSerial(new WallpaperDeleteTask(this, providable), TAG, new Void[0]);
    }

    /**
     * The path is stored and the adapter refreshed only if WallpaperHelper accepts it. On failure
     * the in-memory URL stays unchanged.
     */
    private void setWallpaperPath(String filePath) {
      if (!WallpaperHelper.setWallpaperUrl(filePath)) {
        EventLogger.logFailure(TAG, "setWallpaper failed, filePath: " + filePath);
        return;
      }
      this.wallpaperUrl = filePath;
      getAdapter(owner).notifyDataSetChanged();
    }

    /**
     * The stored flag is cleared first, then the in-memory copy, so both read false afterwards.
     */
    private void clearToday() {
      RoshanApplication.getProcessConfig().getLocalConfigStore().setBoolean("wallpaper_today", false);
      today = false;
    }
  }

  /**
   * The constructor passes the screen width, the root padding, and the root padding plus 6 dp
   * converted to whole pixels. At density 2.0, for example, the last value is padding + 12.
   */
  public static final class WallpaperSectionAdapter extends SpacedItemAdapter<List<WallpaperEntry>> {
    private final WallpaperController controller;

    private WallpaperSectionAdapter(WallpaperController controller) {
      super(DisplayUtils.getScreenWidth(WallpaperController.getOwner(controller)),
          WallpaperController.getOwner(controller).getResources().getDimensionPixelSize(R.dimen.setting_root_padding),
          WallpaperController.getOwner(controller).getResources().getDimensionPixelSize(R.dimen.setting_root_padding) + (int) DisplayUtils.dpToPx(WallpaperController.getOwner(controller), 6.0F));
      this.controller = controller;
    }

    @Override
    protected int getLayoutId() {
      return R.layout.keyguard_setting_wallpaper_section;
    }

    @Override
    protected Presenter createHolder(ViewGroup parent) {
      // Each row holder carries the controller so its item presenters can reach the wallpaper
      // state and actions.
      Presenter holder = new Presenter(parent, controller);
      return holder.add(new WallpaperTypeAdapter());
    }
  }

  public static final class WallpaperTypeAdapter extends ListPresenter<WallpaperEntry> {

    private WallpaperTypeAdapter() {
    }

    public static String typeToName(int type) {
      return resolveTypeName(type);
    }

    /**
     * Maps an entry type to a name: 0 gives "desktop", 1 gives "custom_wallpaper", 4 gives
     * "build_in_wallpaper". Any other value, such as 2, gives an empty string.
     */
    private static String resolveTypeName(int index) {
      switch (index) {
        case 0:
          return "desktop";
        case 1:
          return "custom_wallpaper";
        case 4:
          return "build_in_wallpaper";
      }
      return "";
    }

    @Override
    public ItemPresenter<WallpaperEntry> createItemPresenter(View view) {
      return new WallpaperItemPresenter(this);
    }
  }
}
