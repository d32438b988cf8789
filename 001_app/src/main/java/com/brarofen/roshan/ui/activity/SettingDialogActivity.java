/*
 * Shows a dialog-style screen with an optional image and a description, both taken from the
 * launching intent's extras, and gives its root view a click listener. Closing happens in two
 * steps: finish() sends the task to the back at once, and the real finish runs 500 ms later from
 * the handler.
 */
package com.brarofen.roshan.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.roshan.R;

import app.model.SettingDialogClickListener;
import app.model.SettingDialogFinishRunnable;

public class SettingDialogActivity extends Activity {
  private Handler handler = new Handler();

  /**
   * Lets the delayed runnable run the real {@link Activity#finish()}.
   */
  public static void callSuperFinish(SettingDialogActivity activity) {
    activity.superFinish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_dialog_layout);
    overridePendingTransition(0, 0);
    int imageId = getIntent().getIntExtra("setting_image_id", 0);
    String description = getIntent().getStringExtra("setting_description");
    // An id of 0 is the getIntExtra default, meaning no image was passed, so the image view keeps
    // the visibility set in the layout.
    if (imageId != 0) {
      ImageView imageView = (ImageView) findViewById(R.id.image);
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageResource(imageId);
    }
    ((TextView)findViewById(R.id.text)).setText(description);
    findViewById(R.id.root).setOnClickListener(new SettingDialogClickListener(this));

  }

  @Override
  public void finish() {
    // Move to the back first, the actual finish happens after a delay
    moveTaskToBack(false);
    // The delayed step cannot call this override again, since that would only reschedule, so it
    // reaches super.finish() through the private superFinish.
    handler.postDelayed(new SettingDialogFinishRunnable(this), 500);
  }

  private void superFinish() {
    super.finish();
  }

}
