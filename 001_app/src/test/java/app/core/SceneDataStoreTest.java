package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.api.proto.Detail;
import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.SceneDetail;
import com.brarofen.api.proto.SuggestionDetail;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The scene list the launcher shows (SceneManager.getScenes) is SceneDataStore's active scenes:
 * valid scenes with a live suggestion, heaviest first, kept in the database across restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDataStoreTest {

  private final List<Object> events = new ArrayList<Object>();

  @Test
  public void appStartsSceneManagerWithAnEmptyList() {
    SceneManager manager = RoshanApplication.getProcessConfig().getModule(SceneManager.class);
    assertTrue(manager.getScenes().isEmpty());
  }

  @Test
  public void activeScenesAreSortedAndSurviveRestart() {
    AppHost host = RoshanApplication.getProcessConfig();
    long now = host.getUserDataManager().snapshot().timeData.currentTimeMillis;
    SceneDataStore store = newStore(host);
    store.start();
    waitFor(store, 0);

    store.updateScenes(new ArrayList<Model>(Arrays.asList(
        scene(7, 1.0, true, now + 3600000L),
        scene(8, 5.0, true, now + 3600000L),
        scene(9, 9.0, false, now + 3600000L))));

    assertEquals(Arrays.asList(8L, 7L), ids(store.getActiveScenesCopy()));
    assertTrue(events.size() > 0);

    // A second store over the same database, as after a restart, loads what the first saved
    // (the load runs on the same serial queue as the save, so after it).
    SceneDataStore reloaded = newStore(host);
    reloaded.start();
    waitFor(reloaded, 2);
    List<Long> loaded = ids(reloaded.getActiveScenesCopy());
    assertEquals(Arrays.asList(8L, 7L), loaded);
  }

  private SceneDataStore newStore(AppHost host) {
    return new SceneDataStore(host, new ValueCallback<IntObjectPair>() {
      @Override
      public void onValue(IntObjectPair value) {
        events.add(value);
      }
    }, new ValueCallback<BusEvent>() {
      @Override
      public void onValue(BusEvent value) {
        events.add(value);
      }
    });
  }

  /** Lets the executor's database task finish and its result reach the main looper. */
  private static void waitFor(SceneDataStore store, int count) {
    long deadline = System.currentTimeMillis() + 5000;
    do {
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      Shadows.shadowOf(Looper.getMainLooper()).idle();
    } while (store.getSceneIds().size() < count && System.currentTimeMillis() < deadline);
  }

  private static List<Long> ids(List<Model> models) {
    List<Long> ids = new ArrayList<Long>();
    for (Model model : models) {
      ids.add(model.getLongId());
    }
    return ids;
  }

  private static Model scene(long id, double weight, boolean valid, long deadline) {
    Entity suggestion = new Entity.Builder()
        .id(id * 10)
        .content_type(ContentTypeEnum.ContentType.SCENE_SUGGESTION)
        .title("suggestion " + id)
        .detail(new Detail.Builder().suggestion_detail(new SuggestionDetail.Builder()
            .name("s" + id).weight(1.0).deadline(deadline).build()).build())
        .build();
    return new Model(new Entity.Builder()
        .id(id)
        .content_type(ContentTypeEnum.ContentType.SCENE)
        .title("scene " + id)
        .detail(new Detail.Builder().scene_detail(new SceneDetail.Builder()
            .name("scene" + id).weight(weight).valid(valid).next_update(deadline).build()).build())
        .sub_entity(Collections.singletonList(suggestion))
        .build());
  }
}
