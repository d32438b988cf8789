package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.amap.api.services.help.a;
import com.brarofen.roshan.R;
import com.brarofen.roshan.business.scene.model.UserTags;
import com.brarofen.roshan.business.scene.util.UserTagsStore;
import com.brarofen.roshan.context.config.item.SceneCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A scene's detail screen as SceneSettingActivity opens it, titled with the scene: the home row opens the spot picker, a
 * place found by the search and confirmed becomes the home spot, stored in UserTagsStore's file.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneSettingDetailActivityTest {

  private static File tagsFile() {
    return new File(RuntimeEnvironment.getApplication().getFilesDir(), UserTagsStore.FILE_NAME);
  }

  // Opens the detail screen with the extras SceneSettingActivity.openSceneDetail puts, clicks the
  // home row and opens the picker with the intent it sends.
  private static LocationPickerActivity openHomePicker(SceneSettingDetailActivity[] detail,
      ShadowActivity.IntentForResult[] sent) {
    SceneCategory.SceneType type = new SceneCategory.SceneType();
    type.name = "commute";
    type.title = "Commute";
    type.providers = new ArrayList<SceneCategory.SceneProvider>();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneSettingDetailActivity.class)
        .putExtra(SceneSettingDetailActivity.EXTRA_SCENE_TYPE, type)
        .putExtra(SceneSettingDetailActivity.EXTRA_USER_TAGS, new UserTags());
    detail[0] = Robolectric.buildActivity(SceneSettingDetailActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView recycler = detail[0].findViewById(R.id.recycler);
    recycler.measure(0, 0);
    recycler.layout(0, 0, 480, 800);
    recycler.getChildAt(0).performClick();
    sent[0] = shadowOf(detail[0]).getNextStartedActivityForResult();
    return Robolectric.buildActivity(LocationPickerActivity.class, sent[0].intent).setup().get();
  }

  @Test
  public void homePickedFromSearchIsStoredInUserTags() throws Exception {
    a.places.clear();
    a.places.add(new Tip("Maple Garden", 39.91, 116.40));
    a.places.add(new Tip("Office Tower", 39.95, 116.45));
    SceneSettingDetailActivity[] detail = new SceneSettingDetailActivity[1];
    ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
    LocationPickerActivity picker = openHomePicker(detail, sent);
    // Each title bar shows its screen's own title: the scene's, and the picker's (the row's).
    assertEquals("Commute", ((TextView) detail[0].findViewById(R.id.left_btn)).getText().toString());
    assertEquals(sent[0].intent.getStringExtra(LocationPickerActivity.EXTRA_TITLE),
        ((TextView) picker.findViewById(R.id.left_btn)).getText().toString());

    picker.addressInput.setText("Garden");
    assertEquals(1, picker.adapter.getCount());
    picker.addressInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
    picker.clearButton.performClick();
    shadowOf(detail[0]).receiveResult(sent[0].intent, shadowOf(picker).getResultCode(),
        shadowOf(picker).getResultIntent());

    UserTags stored;
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(tagsFile()))) {
      stored = (UserTags) in.readObject();
    }
    assertEquals("Maple Garden", stored.homeSpot.address);
    assertEquals(39.91, stored.homeSpot.coordinate.latitude, 0);
    assertEquals(116.40, stored.homeSpot.coordinate.longitude, 0);
  }

  @Test
  public void pickerLeftWithoutPickingStoresNothing() {
    a.places.clear();
    SceneSettingDetailActivity[] detail = new SceneSettingDetailActivity[1];
    ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
    LocationPickerActivity picker = openHomePicker(detail, sent);

    picker.finish();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    shadowOf(detail[0]).receiveResult(sent[0].intent, shadowOf(picker).getResultCode(),
        shadowOf(picker).getResultIntent());
    assertFalse(tagsFile().exists());
  }
}
