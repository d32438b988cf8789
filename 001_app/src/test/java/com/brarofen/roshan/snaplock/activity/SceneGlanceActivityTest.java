package com.brarofen.roshan.snaplock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.api.proto.Detail;
import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.SceneDetail;
import com.brarofen.api.proto.SuggestionDetail;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;
import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.HeaderFooterAdapter;
import app.core.IntObjectPair;
import app.core.ModelBatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher as the manifest declares it: a first run opens the settings home instead, a later
 * run shows the scene glance list (empty, as no scene was received).
 */
@RunWith(RobolectricTestRunner.class)
public class SceneGlanceActivityTest {

  /** Starts the MAIN/LAUNCHER activity the package manager resolves from the manifest. */
  private static Activity launch() throws Exception {
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(intent, 0);
    assertEquals(1, found.size());
    Class<? extends Activity> launcher =
        Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void firstRunOpensSettings() throws Exception {
    Activity activity = launch();

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertNotNull(started);
    assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void laterRunShowsEmptySceneList() throws Exception {
    // The settings guide marks the first run done in the environment store.
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);

    Activity activity = launch();

    assertNull(shadowOf(activity).getNextStartedActivity());
    Fragment fragment = ((SceneGlanceActivity) activity).getSupportFragmentManager()
        .findFragmentById(android.R.id.content);
    assertTrue(fragment instanceof SceneGlanceFragment);
    RecyclerViewAutoLoadingLayout listLayout = activity.findViewById(R.id.auto_loading_layout);
    HeaderFooterAdapter<?> adapter = (HeaderFooterAdapter<?>) listLayout.getRecyclerView().getAdapter();
    assertEquals(0, adapter.getDataCount());
    assertNotNull(activity.findViewById(R.id.settings_btn));
  }

  @Test
  public void settingsButtonOpensSettings() throws Exception {
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    Activity activity = launch();
    // Clicks within 300 ms of the last handled one (the clock starts near 0 here) are dropped.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

    activity.findViewById(R.id.settings_btn).performClick();

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
  }

  /** A scene with one suggestion, as the scene manager hands them out. */
  private static Model scene(long id, String title) {
    Entity suggestion = new Entity.Builder().id(id * 10)
        .content_type(ContentTypeEnum.ContentType.SCENE_SUGGESTION).description("Leave now")
        .detail(new Detail.Builder().suggestion_detail(new SuggestionDetail.Builder().build()).build())
        .build();
    return new Model(new Entity.Builder().id(id).content_type(ContentTypeEnum.ContentType.SCENE)
        .title(title).sub_entity(Collections.singletonList(suggestion))
        .detail(new Detail.Builder().scene_detail(new SceneDetail.Builder().valid(true).build()).build())
        .build());
  }

  @Test
  public void sceneBatchesReplaceAndRemoveCards() throws Exception {
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    SceneGlanceActivity activity = (SceneGlanceActivity) launch();
    SceneGlanceFragment fragment = (SceneGlanceFragment) activity.getSupportFragmentManager()
        .findFragmentById(android.R.id.content);
    RecyclerViewAutoLoadingLayout listLayout = activity.findViewById(R.id.auto_loading_layout);
    HeaderFooterAdapter<?> adapter = (HeaderFooterAdapter<?>) listLayout.getRecyclerView().getAdapter();

    // Key 1, type 1: the loaded scenes replace the list.
    List<Model> loaded = new ArrayList<Model>(Arrays.asList(scene(1, "Commute"), scene(2, "Flight")));
    fragment.onEventMainThread(new IntObjectPair(1, new ModelBatch(1, loaded)));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, adapter.getDataCount());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.pull_2_scale_container).getVisibility());

    // Type 3 removes by id; other keys are ignored.
    fragment.onEventMainThread(new IntObjectPair(1, new ModelBatch(ModelBatch.TYPE_REMOVED,
        Collections.singletonList(scene(1, "Commute")))));
    fragment.onEventMainThread(new IntObjectPair(2, new ModelBatch(1, new ArrayList<Model>())));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, adapter.getDataCount());
    assertEquals("Flight", ((Model) adapter.getItems().get(0)).getTitle());
  }
}
