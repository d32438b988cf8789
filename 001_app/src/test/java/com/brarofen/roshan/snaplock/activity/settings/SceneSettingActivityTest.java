package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.ripple_framework.fragment.TabFragment;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.item.SceneCategory;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.NamedSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The scene settings as the guide card opens them (redirected to one scene): one tab per category
 * of the stored scene-category config, the redirect opens that scene's detail, and a scene's
 * switch turned off is stored in the settings store.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SceneSettingActivityTest {

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
  }

  @Test
  public void tabsShowTheCategoriesAndASceneTurnedOffIsStored() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    new NamedSharedPreferences(app, "snaplock_scene_categories").edit().putString("items",
        "[{\"categoryTitle\":\"Travel\",\"sceneList\":["
            + "{\"name\":\"commute\",\"title\":\"Commute\",\"description\":\"Leave on time\"},"
            + "{\"name\":\"flight\",\"title\":\"Flight\",\"description\":\"Boarding gates\"}]},"
            + "{\"categoryTitle\":\"Leisure\",\"sceneList\":["
            + "{\"name\":\"movie\",\"title\":\"Movie\",\"description\":\"Show times\"}]}]").commit();
    Intent intent = new Intent(app, SceneSettingActivity.class)
        .putExtra("roshan.intent.extra.EXTRA_REDIRECT_SCENE_NAME", "flight");

    SceneSettingActivity activity = Robolectric.buildActivity(SceneSettingActivity.class, intent).setup().get();
    ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tab)).getChildAt(0);
    await(() -> tabs.getChildCount() > 0);
    assertEquals(2, tabs.getChildCount());
    assertEquals("Travel", ((TextView) tabs.getChildAt(0)).getText().toString());
    assertEquals("Leisure", ((TextView) tabs.getChildAt(1)).getText().toString());

    Intent detail = shadowOf(activity).getNextStartedActivity();
    assertEquals(SceneSettingDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("flight", ((SceneCategory.SceneType) detail.getSerializableExtra(
        SceneSettingDetailActivity.EXTRA_SCENE_TYPE)).name);

    TabFragment tabFragment = (TabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    View root = activity.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView scenes = (RecyclerView) tabFragment.getCurrentFragment().getView();
    scenes.measure(0, 0);
    scenes.layout(0, 0, 480, 800);
    assertEquals(2, scenes.getChildCount());
    assertEquals("Commute", ((TextView) scenes.getChildAt(0).findViewById(R.id.title)).getText().toString());

    android.widget.CompoundButton sceneSwitch =
        (android.widget.CompoundButton) scenes.getChildAt(0).findViewById(R.id.scene_switch);
    assertTrue(sceneSwitch.isChecked());
    sceneSwitch.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(RoshanApplication.getProcessConfig().getLocalConfigStore()
        .getBoolean("scene_enabled_commute", true));
  }
}
