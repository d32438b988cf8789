/*
 * Shows a dialog-style screen whose image, text and sub-text come from intent extras, each view
 * being shown only when its extra is present. Tapping the root calls the finish listener; finish
 * is overridden to send the task to the back and defer the real finish by 500 ms, which happens
 * through finishFromListener.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.roshan.R;

import app.core.FinishDialogClickListener;
import app.core.SettingDialogRunnable;

public class SettingDialogActivity extends Activity {

  /**
   * Created with the activity, so it posts to the main thread's looper.
   */
  private Handler handler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_dialog_layout);
    // Zero resources suppress the opening transition.
    overridePendingTransition(0, 0);
    populateViews();
  }

  private void populateViews() {
    int settingImageId = getIntent().getIntExtra("setting_image_id", 0);
    String settingDescription = getIntent().getStringExtra("setting_description");
    String settingSubDescription = getIntent().getStringExtra("setting_sub_description");

    // A resource id of 0 means no image extra, so the image view is not touched.
    if (settingImageId != 0) {
      ImageView imageView = (ImageView) findViewById(R.id.image);
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageResource(settingImageId);
    }
    if (!TextUtils.isEmpty(settingDescription)) {
      TextView textView = (TextView) findViewById(R.id.text);
      textView.setVisibility(View.VISIBLE);
      textView.setText(settingDescription);
    }
    if (!TextUtils.isEmpty(settingSubDescription)) {
      TextView textView = (TextView) findViewById(R.id.sub_text);
      textView.setVisibility(View.VISIBLE);
      textView.setText(settingSubDescription);
    }

    findViewById(R.id.root).setOnClickListener(new FinishDialogClickListener(this));
  }

  public static void finishFromListener(SettingDialogActivity activity) {
    activity.superFinish();
  }

  @Override
  public void finish() {
    // false means this only moves back if it is the task's root activity; Activity.finish is
    // reached only through superFinish.
    moveTaskToBack(false);
    handler.postDelayed(new SettingDialogRunnable(this), 500);
  }

  private void superFinish() {
    super.finish();
  }
}
