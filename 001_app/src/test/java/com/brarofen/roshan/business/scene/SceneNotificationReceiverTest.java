package com.brarofen.roshan.business.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.notification.SceneTriggerTest;
import com.brarofen.roshan.snaplock.activity.SceneDetailActivity;

import app.core.SceneManager;
import app.core.SnaplockModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scene notification's own intents reach the manifest's SceneNotificationReceiver. */
@RunWith(RobolectricTestRunner.class)
public class SceneNotificationReceiverTest {

  private static Notification postedScene() throws Exception {
    SceneTriggerTest.serveFlightScene();
    SceneTriggerTest.postFlightNotice();
    assertEquals(1, SceneTriggerTest.scenePosts().size());
    return SceneTriggerTest.scenePosts().get(0);
  }

  @Test
  public void clickOpensSceneDetail() throws Exception {
    Notification scene = postedScene();
    Application app = RuntimeEnvironment.getApplication();

    scene.contentIntent.send();
    shadowOf(Looper.getMainLooper()).idle();

    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(SceneDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(42L, started.getLongExtra("scene_id", 0));
    assertTrue(SceneTriggerTest.scenePosts().isEmpty());
    SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class, started).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Flight CA1234", ((TextView) detail.findViewById(R.id.title)).getText().toString());
  }

  @Test
  public void dismissMarksSceneCancelled() throws Exception {
    Notification scene = postedScene();

    scene.deleteIntent.send();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(SnaplockModule.getInstance().getModule(SceneManager.class).getModel(42L)
        .getLocalSceneInfo().isNotifyCancelled());
  }

  @Test
  public void buttonRunsSuggestionAction() throws Exception {
    Notification scene = postedScene();

    scene.actions[0].actionIntent.send();
    SceneTriggerTest.settle();

    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("http://airline.example/checkin", started.getDataString());
  }
}
