/*
 * Runs PIN setting and verification as a step machine over the nested Step enum, with the starting
 * intent's action choosing VERIFY or SETTING. PinEditListener is handed this activity. The static
 * helpers expose firstPin, savedPin, the action and the step, and let callers record the first
 * PIN, show an error or advance. Reaching SUCCESS stores a hash of firstPin, reports RESULT_OK and
 * finishes.
 */
package com.brarofen.roshan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.FadeTextSwitcher;
import com.brarofen.roshan.ui.widget.security.PinCodeEditor;

import app.model.AppConfig;
import app.model.PasswordHasher;
import app.model.PinBackClickListener;
import app.model.PinEditListener;

public class PinCodeConfigActivity extends BaseSettingActivity
{
  private TextView actionBarTitle;
  private FadeTextSwitcher titleSwitcher;
  private PinCodeEditor pinEditor;
  private PinCodeEditor.OnEditEventListener editListener = new PinEditListener(this);
  private Step step;
  private String action;
  private View backBtn;
  private String firstPin;
  private String savedPin;

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.keyguard_pincode_config);
    backBtn = findViewById(R.id.back_btn);
    actionBarTitle = ((TextView)findViewById(R.id.action_bar_title));
    titleSwitcher = ((FadeTextSwitcher)findViewById(R.id.title));
    pinEditor = ((PinCodeEditor)findViewById(R.id.pin_editor));
    pinEditor.setOnEditEventListener(editListener);
    pinEditor.setEditorMode(PinCodeEditor.EditorMode.CONFIG);
    action = getIntent().getAction();
    backBtn.setOnClickListener(new PinBackClickListener(this));
    if ("roshan.intent.action_VERIFY_PIN_CODE".equals(action))
    {
      // Verify mode loads the stored value once, so getSavedPin can supply it for comparison.
      savedPin = AppConfig.getSavedPassword();
      step = Step.VERIFY;
      updateStepView();
    } else if ("roshan.intent.action_SET_PIN_CODE".equals(action))
    {
      step = Step.SETTING;
      updateStepView();
    }
  }

  private void updateStepView()
  {
    // Any step with a title gets a fresh, empty editor. SUCCESS has title 0, so the last entry is
    // left in place while the activity finishes.
    if (step.getTitleId() != 0)
    {
      titleSwitcher.setText(getString(step.getTitleId()));
      pinEditor.reset();
    }
    if (step == Step.SUCCESS)
    {
      AppConfig.setSavedPin(PasswordHasher.hash(firstPin));
      // Only the set action shows the toast; a VERIFY run that reaches SUCCESS saves and finishes
      // without it. action is non-null here because SUCCESS can only be reached after one of the
      // two actions has set step.
      if (action.equals("roshan.intent.action_SET_PIN_CODE")) {
        Toast.makeText(this, R.string.lock_password_set_toast, Toast.LENGTH_SHORT).show();
      }
      setResult(-1);
      finish();
    }
  }

  public static String setFirstPin(PinCodeConfigActivity pinCodeConfigActivity, String pin)
  {
    pinCodeConfigActivity.firstPin = pin;
    return pin;
  }

  public static String getFirstPin(PinCodeConfigActivity pinCodeConfigActivity)
  {
    return pinCodeConfigActivity.firstPin;
  }

  public static String getSavedPin(PinCodeConfigActivity pinCodeConfigActivity)
  {
    return pinCodeConfigActivity.savedPin;
  }

  public static String getIntentAction(PinCodeConfigActivity pinCodeConfigActivity)
  {
    return pinCodeConfigActivity.action;
  }

  public static void showWrongPin(PinCodeConfigActivity pinCodeConfigActivity)
  {
    // SETTING has hint 0, so a rejection there keeps the current title. The editor is cleared
    // before the error is shown.
    if (pinCodeConfigActivity.step.getHintId() != 0) {
      pinCodeConfigActivity.titleSwitcher.setText(pinCodeConfigActivity.getString(pinCodeConfigActivity.step.getHintId()));
    }
    pinCodeConfigActivity.pinEditor.reset();
    pinCodeConfigActivity.pinEditor.showError();
  }

  public static Step getStep(PinCodeConfigActivity pinCodeConfigActivity) {
    return pinCodeConfigActivity.step;
  }

  // moves on to the next step in declaration order
  public static void advanceStep(PinCodeConfigActivity pinCodeConfigActivity) {
    // Order is VERIFY (0), then SETTING (1), CONFIRM (2) and SUCCESS (3). VERIFY comes first, so
    // advancing from it leads straight into setting a new PIN. SUCCESS is last, so advancing stops
    // there.
    if (pinCodeConfigActivity.step.ordinal() < Step.values().length - 1) {
      pinCodeConfigActivity.step = Step.values()[(pinCodeConfigActivity.step.ordinal() + 1)];
      pinCodeConfigActivity.updateStepView();
    }
  }

  public static enum Step
  {
    VERIFY(R.string.pin_code_title_verify, R.string.pin_code_fail_hint_verify),
    SETTING(R.string.pin_code_title_setting, 0),
    CONFIRM(R.string.pin_code_title_confirm, R.string.pin_code_fail_hint_confirm),
    /**
     * A title or hint of 0 means there is nothing to show; SUCCESS has neither because it saves
     * and closes at once.
     */
    SUCCESS(0, 0);

    private int titleId;
    private int hintId;

    private Step(int titleId, int hintId)
    {
      this.titleId = titleId;
      this.hintId = hintId;
    }

    public final int getTitleId() {
      return titleId;
    }

    public final int getHintId() {
      return hintId;
    }
  }
}
