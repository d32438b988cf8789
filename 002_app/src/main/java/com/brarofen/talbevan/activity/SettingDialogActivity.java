package com.brarofen.talbevan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.brarofen.talbevan.R;

import app.model.FinishActivityRunnable;
import app.model.FinishClickListener;

/**
 * A dialog opened when device admin is enabled; it closes on a tap or on the finish broadcast.
 */
public class SettingDialogActivity extends Activity {

  private Handler handler = new Handler();
  private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      // Closes through the overridden finish(), so the task goes back first.
      if ("talbevan.action.finish".equals(intent.getAction()))
        SettingDialogActivity.this.finish();
    };
  };

  /**
   * Lets the helper classes reach the private super.finish() path.
   */
  public static void finishActivity(SettingDialogActivity activity) {
    activity.callSuperFinish();
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_dialog_layout);

    overridePendingTransition(0, 0);
    TextView tv = (TextView) findViewById(R.id.text);
    tv.setText(getResources().getString(R.string.lock_hint));
    findViewById(R.id.root).setOnClickListener(new FinishClickListener(this));

    IntentFilter finishFilter = new IntentFilter("talbevan.action.finish");
    registerReceiver(finishReceiver, finishFilter, RECEIVER_NOT_EXPORTED);
  }

  protected void onDestroy() {
    // Undoes the registration made in onCreate.
    unregisterReceiver(finishReceiver);
    super.onDestroy();
  }

  // Moves the task to the back first and really finishes after a short delay.
  public void finish() {
    moveTaskToBack(false);
    // finishActivity calls super.finish(), so the delayed close does not run this override again.
    handler.postDelayed(new FinishActivityRunnable(this), 500);
  }

  private void callSuperFinish() {
    super.finish();
  }
}
