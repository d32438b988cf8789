/*
 * Lets the user pick between swipe-up and swipe-right unlocking, and marks the chosen option with
 * a check box and a matching hint text and image. The choice is read from the local config store
 * under unlock_direction. A key-change listener is registered in onCreate and removed in
 * onDestroy, and refreshDirectionFor lets outside code redraw the views.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.roshan.R;

import app.core.LocalConfigStore;
import app.core.UnlockDirectionListener;
import app.core.UpDirectionClickHandler;
import app.core.RightDirectionClickHandler;
import app.core.ServiceLocator;

public class SwipeDirectionActivity extends BaseSettingActivity {

  private ImageView upCheckBox;
  private ImageView rightCheckBox;
  private TextView slideHintText;
  private ImageView slideHintImage;

  /**
   * Kept in a final field so the same instance that is added in onCreate is the one removed in
   * onDestroy.
   */
  private final LocalConfigStore.KeyChangeListener directionListener = new UnlockDirectionListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_swipe_direction);
    initViews();
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/unlock_and_password/swipe_direction").attachContext(this);
    // Registered after initViews, so the views already exist before any change callback arrives.
    app.getLocalConfigStore().addListener(directionListener);
  }

  @Override
  protected void onDestroy() {
    app.getLocalConfigStore().removeListener(directionListener);
    super.onDestroy();
  }

  @Override
  protected int getTitleResId() {
    return R.string.setting_swipe_direction_title;
  }

  private void initViews() {
    upCheckBox = (ImageView) findViewById(R.id.direction_up_item_checkbox);
    rightCheckBox = (ImageView) findViewById(R.id.direction_right_item_checkbox);
    slideHintText = (TextView) findViewById(R.id.slide_hint_text);
    slideHintImage = (ImageView) findViewById(R.id.slide_hint_image);

    findViewById(R.id.direction_up_item).setOnClickListener(new UpDirectionClickHandler(this));
    findViewById(R.id.direction_right_item).setOnClickListener(new RightDirectionClickHandler(this));
    // Draws the stored choice once when the screen opens.
    updateDirectionViews();
  }

  // 0: swipe up to unlock, 1: swipe right to unlock
  private void updateDirectionViews() {
    // A missing key reads as 0, which means up. Any value other than 0 or 1 leaves the images and
    // text from the layout.
    switch (app.getLocalConfigStore().getInt("unlock_direction", 0)) {
      case 0:
        upCheckBox.setImageResource(R.drawable.ic_setting_checkbox_selected);
        rightCheckBox.setImageResource(R.drawable.ic_setting_checkbox);
        slideHintText.setText(R.string.setting_swipe_direction_up_hint);
        slideHintImage.setImageResource(R.drawable.bg_slide_up_hint);
        break;
      case 1:
        upCheckBox.setImageResource(R.drawable.ic_setting_checkbox);
        rightCheckBox.setImageResource(R.drawable.ic_setting_checkbox_selected);
        slideHintText.setText(R.string.setting_swipe_direction_right_hint);
        slideHintImage.setImageResource(R.drawable.bg_slide_right_hint);
        break;
      default:
    }
  }

  public static void refreshDirectionFor(SwipeDirectionActivity activity) {
    activity.updateDirectionViews();
  }
}
