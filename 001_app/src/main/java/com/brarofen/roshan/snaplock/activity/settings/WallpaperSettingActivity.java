/*
 * Top-level wallpaper settings screen that lists wallpaper categories from the online config,
 * under a header and above a spacer footer. The list is requested through OnlineConfig.fetchItems
 * with a WallpaperCategoryCallback, first with useCache true. A WallpaperConfigListener is
 * registered with the online config in initViews and removed in onDestroy. fetchWallpapersFor lets
 * code outside the class start another fetch with its own cache choice. Each category cell is
 * bound by a WallpaperCategoryBinder.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.WallpaperCategory;

import java.util.List;

import app.core.DisplayUtils;
import app.core.HeaderFooterAdapter;
import app.core.ListPresenter;
import app.core.Presenter;
import app.core.ServiceLocator;
import app.core.SpacedItemAdapter;
import app.core.WallpaperCategoryBinder;
import app.core.WallpaperCategoryCallback;
import app.core.WallpaperConfigListener;
import app.core.WallpaperHeaderAdapter;
import app.core.WallpaperSpacerAdapter;

public class WallpaperSettingActivity extends BaseSettingActivity {
  /**
   * Created with this activity at construction, so the same instance can be added and later
   * removed.
   */
  private final OnlineConfig.InputListener configListener = new WallpaperConfigListener(this);
  private WallpaperCategoryAdapter adapter;

  @Override
  protected int getTitleResId() {
    return R.string.setting_wallpaper;
  }

  public static WallpaperCategoryAdapter getAdapter(WallpaperSettingActivity activity) {
    return activity.adapter;
  }

  public static void fetchWallpapersFor(WallpaperSettingActivity activity, boolean useCache) {
    activity.fetchWallpapers(useCache);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_wallpaper);
    initViews();

    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/wallpaper_settings").attachContext(this);
  }

  private void initViews() {
    NirvanaRecyclerView recyclerView = (NirvanaRecyclerView) findViewById(R.id.recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new WallpaperCategoryAdapter(this);
    // The adapter is attached first, and the visible header and spacer footer are added to it
    // afterwards.
    recyclerView.setAdapter(adapter);

    HeaderFooterAdapter.HolderFactory headerAdapter = new WallpaperHeaderAdapter(this);
    headerAdapter.setVisible(true);
    adapter.add(headerAdapter);
    HeaderFooterAdapter.HolderFactory footerAdapter = new WallpaperSpacerAdapter(this);
    footerAdapter.setVisible(true);
    adapter.addFooter(footerAdapter);

    // Must be matched by removeListener in onDestroy, since the online config outlives this
    // activity.
    RoshanApplication.getProcessConfig().getOnlineConfig().addListener(configListener);
    // The first fetch allows cached data.
    fetchWallpapers(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RoshanApplication.getProcessConfig().getOnlineConfig().removeListener(configListener);
    adapter.release();
  }

  private void fetchWallpapers(boolean useCache) {
    // The callback receives this activity and the cache flag, and handles the fetched category
    // list.
    RoshanApplication.getProcessConfig().getOnlineConfig().fetchItems(
        Entry.Wallpaper.WALLPAPERS, new WallpaperCategoryCallback(this, useCache));
  }

  public static class WallpaperCategoryAdapter extends SpacedItemAdapter<List<WallpaperCategory>> {
    public WallpaperCategoryAdapter(Context context) {
      // Unlike the gallery and custom screens, the third argument is the root padding alone,
      // without an extra 6 dp.
      super(DisplayUtils.getScreenWidth(context), context.getResources().getDimensionPixelSize(R.dimen.setting_root_padding),
          context.getResources().getDimensionPixelSize(R.dimen.setting_root_padding));
    }

    @Override
    protected int getLayoutId() {
      return R.layout.keyguard_setting_wallpaper_category_section;
    }

    @Override
    protected Presenter createHolder(ViewGroup parent) {
      // Unlike the other wallpaper screens, no controller is passed to the row holder.
      return new Presenter(parent).add(new WallpaperCategoryItemAdapter());
    }
  }

  public static class WallpaperCategoryItemAdapter extends ListPresenter<WallpaperCategory> {

    private WallpaperCategoryItemAdapter() {
    }

    @Override
    public ItemPresenter<WallpaperCategory> createItemPresenter(View view) {
      return new WallpaperCategoryBinder(this);
    }
  }
}
