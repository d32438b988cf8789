/*
 * Pages through the scenes returned by SceneManager, one SceneDetailFragment per scene, opening at
 * the scene id from the intent. sceneIds and models are kept index-aligned. Each fragment carries
 * its position and scene id in its arguments, and fetchModel uses that id to look up its model.
 * getItemPosition keeps a page only while the same id sits at its position. Bus batches of type 4
 * replace matching models in place. Refresh runs between onResume and onPause. An optional anchor
 * extra made by createIntent plays an enter animation.
 */
package com.brarofen.roshan.snaplock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.brarofen.logv3.toolkit.LogViewPager;
import com.brarofen.ripple_framework.activity.BaseActivity;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.view.Anchor;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.snaplock.fragment.SceneDetailFragment;
import com.brarofen.roshan.ui.widget.scene.TransitionAnchor;
import com.brarofen.roshan.ui.widget.scene.TransitionView;

import java.util.ArrayList;
import java.util.List;

import app.core.EventLogger;
import app.core.IntObjectPair;
import app.core.ModelBatch;
import app.core.ModelFragmentPagerAdapter;
import app.core.SceneManager;
import app.core.ScenePageProvider;

public class SceneDetailActivity extends BaseActivity implements ScenePageProvider {

  private LogViewPager viewPager;
  private ModelFragmentPagerAdapter adapter;
  /**
   * Stays null unless the intent carried an anchor_cover extra.
   */
  private TransitionView transitionView;

  /**
   * Parallel to models: sceneIds.get(i) is the id of models.get(i). Rebuilt on every
   * showSceneFromIntent that finds its scene.
   */
  private final List<Long> sceneIds = new ArrayList<Long>();
  private List<Model> models;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.scene_detail_activity_layout);

    viewPager = (LogViewPager) findViewById(R.id.view_pager);
    viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.glance_pager_page_margin));
    viewPager.setPageMarginDrawable(R.color.mine_shaft);
    // This activity is passed as the adapter's ScenePageProvider.
    adapter = new ScenePagerAdapter(this, getSupportFragmentManager());
    viewPager.setAdapter(adapter);

    // If the requested scene is not in the current list, the activity finishes before setting up
    // the transition, the navigation bar or bus registration.
    if (!showSceneFromIntent(getIntent())) {
      finish();
      return;
    }
    setupTransition();

    if (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME) {
      DeviceCompat.hideNavigationBar(getWindow().getDecorView());
    }

    // Registers for bus events handled in onEventMainThread. The matching onRemoved call is in
    // onDestroy.
    RoshanApplication.getProcessConfig().getEventSink().onAdded(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The result is ignored here. An unknown scene id leaves the pages already shown unchanged.
    showSceneFromIntent(intent);
  }

  private boolean showSceneFromIntent(Intent intent) {
    List<Model> newModels = RoshanApplication.getProcessConfig().getModule(SceneManager.class).getScenes();
    List<Long> newIds = new ArrayList<Long>();
    for (Model model : newModels) {
      newIds.add(model.getLongId());
    }

    // A missing extra reads as 0, which matches only a scene whose id is 0.
    long sceneId = intent.getLongExtra("scene_id", 0);
    // The long is boxed, so indexOf compares by value. For example, with ids [5, 9, 12] and
    // scene_id 9, index is 1.
    int index = newIds.indexOf(sceneId);
    if (index == -1) {
      return false;
    }
    // State is replaced only after a match is found, so a failed lookup leaves models and sceneIds
    // untouched.
    models = newModels;
    sceneIds.clear();
    sceneIds.addAll(newIds);
    adapter.setModels(models);
    viewPager.setCurrentItem(index);
    return true;
  }

  @Override
  public Fragment createFragment(int position) {
    Fragment fragment = new SceneDetailFragment();
    bindFragmentArguments(fragment, position);
    return fragment;
  }

  public void bindFragmentArguments(Fragment fragment, int position) {
    Bundle args = fragment.getArguments();
    // An existing argument bundle is reused, so keys set by the caller survive.
    if (args == null) {
      args = new Bundle();
      fragment.setArguments(args);
    }
    args.putString("page_api_url", "story_detail");
    args.putInt("position", position);
    // A position past the end of sceneIds gets scene id 0.
    args.putLong("scene_id", position < sceneIds.size() ? sceneIds.get(position) : 0);
  }

  @Override
  public Model fetchModel(Fragment fragment) {
    EventLogger.logEvent("SceneDetailActivity", "fetchModel");
    long sceneId = fragment.getArguments().getLong("scene_id", 0);
    int index = sceneIds.indexOf(sceneId);
    // A fragment whose scene id is no longer in the list gets a null model.
    if (index == -1) {
      return null;
    }
    return models.get(index);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (transitionView != null) {
      transitionView.endAnimation();
    }
    RoshanApplication.getProcessConfig().getEventSink().onRemoved(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    RoshanApplication.getProcessConfig().getModule(SceneManager.class).startInstantRefresh();
  }

  @Override
  protected void onPause() {
    super.onPause();
    RoshanApplication.getProcessConfig().getModule(SceneManager.class).stopInstantRefresh();
  }

  public void onEventMainThread(IntObjectPair v){
    switch (v.key){
      case 1:
        ModelBatch value = (ModelBatch) v.value;
        // Only batches of type 4 are applied. Everything else is dropped.
        if (value.type != 4) {
          return;
        }
        for (Model model : value.models) {
          int index = sceneIds.indexOf(model.getLongId());
          // Models for scenes not on screen are skipped.
          if (index == -1) {
            continue;
          }
          EventLogger.logEvent("SceneDetailActivity", "update scene id: " + model.getLongId());
          // The model is replaced at the same index, so sceneIds stays aligned without changes.
          models.remove(index);
          models.add(index, model);
        }
        break;
    }
  }

  private class ScenePagerAdapter extends ModelFragmentPagerAdapter {
    public ScenePagerAdapter(ScenePageProvider provider, FragmentManager fm) {
      super(provider, fm);
    }

    @Override
    public int getItemPosition(Object object) {
      if (object instanceof Fragment) {
        return resolveItemPosition((Fragment)object);
      }
      return PagerAdapter.POSITION_UNCHANGED;
    }
  }

  // A page keeps its place only while the scene id at its position is unchanged.
  private int resolveItemPosition(Fragment fragment) {
    int position = fragment.getArguments().getInt("position", -1);
    long sceneId = fragment.getArguments().getLong("scene_id", 0);
    // Positions beyond the current list make the pager drop the page.
    if (position >= sceneIds.size()) {
      return PagerAdapter.POSITION_NONE;
    }
    // The boxed Long is unboxed, so ids are compared by value. For example, a page at position 2
    // with id 12 is kept for ids [5, 9, 12] and dropped for [5, 12].
    if (sceneIds.get(position) == sceneId) {
      return PagerAdapter.POSITION_UNCHANGED;
    }
    return PagerAdapter.POSITION_NONE;
  }

  private void setupTransition() {
    TransitionAnchor transitionAnchor = getIntent().getParcelableExtra("anchor_cover");
    // Without an anchor, no animation runs and transitionView stays null.
    if (transitionAnchor == null) {
      return;
    }
    ViewStub stub = (ViewStub) findViewById(R.id.transition_view_stub);
    transitionView = (TransitionView) stub.inflate();
    transitionView.bindAnchor(transitionAnchor, viewPager);

    transitionView.playEnterAnimation();
  }

  public static Intent createIntent(Context context, long sceneId, View view) {
    Intent intent = new Intent(context, SceneDetailActivity.class);
    intent.putExtra("scene_id", sceneId);
    if (view == null) {
      return intent;
    }
    Anchor anchor = new Anchor(view, view.findViewById(R.id.cover), true);
    // Anchors with no positive root height are not attached, and the intent opens without a
    // transition.
    if (anchor.rootHeight <= 0) {
      return intent;
    }
    View cover = view.findViewById(R.id.cover);
    View icon = view.findViewById(R.id.icon);
    TextView title = (TextView) view.findViewById(R.id.title);
    TextView subTitle = (TextView) view.findViewById(R.id.sub_title);

    // The cover and icon image URLs are read from the views' image_url_tag tags and passed along
    // with the title texts.
    intent.putExtra("anchor_cover", new TransitionAnchor(anchor,
            (String) cover.getTag(R.id.image_url_tag),
            (String) icon.getTag(R.id.image_url_tag),
            title.getText(), subTitle.getText()));
    return intent;
  }

  public static void start(Context context, long sceneId, View view) {
    context.startActivity(createIntent(context, sceneId, view));
  }
}
