/*
 * Runs a screen that sets a numeric PIN or verifies the stored one, driven by the PIN editor's
 * listener through the static accessors. In verify mode the steps run VERIFY, SETTING, CONFIRM,
 * SUCCESS in declaration order, so a correct PIN leads straight into entering and confirming a new
 * one. Reaching SUCCESS stores the MD5 hex of the PIN under password_md5 with secure mode 1 and
 * finishes with RESULT_OK; the listener reads the saved hash, the entered pin and the
 * inputOrderError flag to decide when to advance or report a wrong PIN.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.widget.Toast;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.keyguard.PinCodeEditor;
import com.brarofen.roshan.ui.widget.view.FadeTextSwitcher;

import app.core.PinCodeInputListener;
import app.core.ServiceLocator;
import app.core.StringUtils;

public class PinCodeConfigActivity extends BaseSettingActivity {

  private FadeTextSwitcher titleSwitcher;
  private PinCodeEditor pinEditor;
  private String pin;
  /**
   * Counts onWallpaperChanged calls and wraps back to 0 at 8.
   */
  private int inputCount = 0;
  private boolean inputOrderError;
  private String action;
  private Step step;
  /**
   * Only filled in verify mode; null when setting a first PIN.
   */
  private String savedPasswordMd5;

  private PinCodeEditor.EditEventListener editListener = new PinCodeInputListener(this);

  // Accessors used by the edit event listener.
  public static void moveToNextStep(PinCodeConfigActivity activity) {
    activity.advanceStep();
  }

  public static Step getStep(PinCodeConfigActivity activity) {
    return activity.step;
  }

  public static String setPin(PinCodeConfigActivity activity, String pin) {
    activity.pin = pin;
    return pin;
  }

  public static boolean setInputOrderError(PinCodeConfigActivity activity, boolean inputOrderError) {
    activity.inputOrderError = inputOrderError;
    return inputOrderError;
  }

  public static String getSavedPasswordMd5(PinCodeConfigActivity activity) {
    return activity.savedPasswordMd5;
  }

  public static void onWrongPin(PinCodeConfigActivity activity) {
    activity.showWrongPin();
  }

  public static boolean isInputOrderError(PinCodeConfigActivity activity) {
    return activity.inputOrderError;
  }

  public static String getPin(PinCodeConfigActivity activity) {
    return activity.pin;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_pincode_config);
    initViews();
  }

  @Override
  protected int getTitleResId() {
    return R.string.number_lock_title;
  }

  @Override
  protected int getRightIconResId() {
    return R.drawable.ic_setting_title_placeholder;
  }

  @Override
  public void navigateBack() {
    if ("roshan.intent.action_VERIFY_PIN_CODE".equals(action)) {
      setResult(RESULT_CANCELED);
    }
    finish();
  }

  @Override
  public void onWallpaperChanged() {
    // Every eighth call raises the flag: seven calls leave it unchanged, the eighth resets the
    // count to 0, sets inputOrderError and shows a toast.
    inputCount++;
    if (inputCount == 8) {
      inputCount = 0;
      inputOrderError = true;
      Toast.makeText(this, "Input order.", Toast.LENGTH_SHORT).show();
    }
  }

  private void initViews() {
    titleSwitcher = (FadeTextSwitcher) findViewById(R.id.title);
    pinEditor = (PinCodeEditor) findViewById(R.id.pin_editor);
    pinEditor.setOnEditEventListener(editListener);
    pinEditor.setEditorMode(PinCodeEditor.EditorMode.CONFIG);
    boolean pwVibration =
        app.getLocalConfigStore().getBoolean("pw_vibration_feedback", true);
    pinEditor.setTactileFeedbackEnabled(pwVibration);

    String path = null;
    action = getIntent().getAction();
    if ("roshan.intent.action_VERIFY_PIN_CODE".equals(action)) {
      savedPasswordMd5 = app.getLocalConfigStore().getString("password_md5", "");
      setStep(Step.VERIFY);
      path = "snaplock://setting/unlock_and_password/change_password/pin";
    } else if ("roshan.intent.action_SET_PIN_CODE".equals(action)) {
      setStep(Step.SETTING);
      path = "snaplock://setting/unlock_and_password/set_password/pin";
    }
    ServiceLocator.getInstance().getLogger().withActivityPage(this, path)
        .attachContext(this);
  }

  private void updateStepUi() {
    // SUCCESS has no title, so on that step the title and editor are left as they are.
    if (step.getTitleId() != 0) {
      titleSwitcher.setText(getString(step.getTitleId()));
      pinEditor.reset();
    }
    if (step == Step.SUCCESS) {
      String pinMd5 = StringUtils.md5Hex(pin);
      app.getLocalConfigStore().setInt("secure_mode", 1);
      app.getLocalConfigStore().setString("password_md5", pinMd5);
      // A PIN change that started in verify mode finishes without the toast.
      if (action.equals("roshan.intent.action_SET_PIN_CODE")) {
        Toast.makeText(this, R.string.lock_password_set_toast, Toast.LENGTH_SHORT).show();
      }
      setResult(RESULT_OK);
      finish();
    }
  }

  private void setStep(Step step) {
    this.step = step;
    updateStepUi();
  }

  private void advanceStep() {
    // From SUCCESS (ordinal 3 of 4) this does nothing, because it is the last constant.
    if (step.ordinal() < Step.values().length - 1) {
      this.step = Step.values()[step.ordinal() + 1];
      updateStepUi();
    }
  }

  private void showWrongPin() {
    // SETTING has no hint, so a rejection there keeps the current title.
    if (step.getHintId() != 0) {
      titleSwitcher.setText(getString(step.getHintId()));
    }
    pinEditor.reset();
    pinEditor.showErrorShake();
  }

  /**
   * Order matters: advanceStep steps through constants by ordinal.
   */
  public enum Step {
    VERIFY(R.string.pin_code_title_verify, R.string.pin_code_fail_hint_verify),
    SETTING(R.string.pin_code_title_setting, 0),
    CONFIRM(R.string.pin_code_title_confirm, R.string.pin_code_fail_hint_confirm),
    SUCCESS(0, 0);

    private int titleId;
    private int hintId;

    private Step(int titleId, int hintId) {
      this.titleId = titleId;
      this.hintId = hintId;
    }

    public int getTitleId() {
      return titleId;
    }

    public int getHintId() {
      return hintId;
    }
  }
}
