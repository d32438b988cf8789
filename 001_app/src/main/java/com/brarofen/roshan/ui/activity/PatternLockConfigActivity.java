/*
 * Runs the pattern lock screen as a step machine over the nested Step enum. The starting intent's
 * action picks the first step. updateStepView shows that step's title, clears the pattern where
 * the step asks for it, and acts on RECORDED and SUCCESS. The static helpers expose step,
 * firstPattern, savedPattern and the action to code such as PatternLockConfigListener and the
 * delayed runnables. Reaching SUCCESS stores a hash of firstPattern, reports RESULT_OK and
 * finishes.
 */
package com.brarofen.roshan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.FadeTextSwitcher;
import com.brarofen.roshan.ui.widget.security.PatternLockView;

import app.model.AppConfig;
import app.model.PasswordHasher;
import app.model.PatternBackClickListener;
import app.model.PatternLockConfigListener;
import app.model.PatternRecordedRunnable;
import app.model.PatternWrongResetRunnable;

public class PatternLockConfigActivity extends BaseSettingActivity
{
  private TextView actionBarTitle;
  private FadeTextSwitcher titleSwitcher;
  private PatternLockView patternLockView;
  /**
   * Created during construction with this activity, before onCreate has found any views; onCreate
   * attaches it to patternLockView.
   */
  private PatternLockView.PatternListener patternListener = new PatternLockConfigListener(this);
  private Step step;
  private String action;
  private View backBtn;
  private String firstPattern;
  private String savedPattern;

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.keyguard_pattern_config);
    backBtn = findViewById(R.id.back_btn);
    actionBarTitle = ((TextView)findViewById(R.id.action_bar_title));
    actionBarTitle.setText(R.string.pattern_lock_title);
    titleSwitcher = ((FadeTextSwitcher)findViewById(R.id.title));
    patternLockView = ((PatternLockView)findViewById(R.id.pattern_lock));
    patternLockView.setOnPatternListener(patternListener);
    // With an action other than the verify or set one, step stays null and no step view is drawn.
    action = getIntent().getAction();
    backBtn.setOnClickListener(new PatternBackClickListener(this));
    if ("roshan.intent.action_VERIFY_PATTERN_LOCK".equals(action)) {
      // In verify mode the stored value is loaded once here and exposed through getSavedPattern
      // for comparison.
      savedPattern = AppConfig.getSavedPassword();
      step = Step.VERIFY;
      updateStepView();
    } else if ("roshan.intent.action_SET_PATTERN_LOCK".equals(action)) {
      step = Step.SETTING;
      updateStepView();
    }
  }

  private void updateStepView() {
    if (step.getTitleId() != 0) {
      titleSwitcher.setText(getString(step.getTitleId()));
      // Clearing writes the view's pattern list, state and display mode directly, then invalidates
      // the view so it redraws empty in Correct mode.
      if (step.needClearPattern()) {
        PatternLockView view = patternLockView;
        view.pattern.clear();
        view.clearState();
        view.displayMode = PatternLockView.DisplayMode.Correct;
        view.invalidate();
      }
    }
    if (step == Step.SUCCESS) {
      AppConfig.setSavedPattern(PasswordHasher.hash(firstPattern));
      // 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this, R.string.lock_password_set_toast, 0).show();
      setResult(-1);
      finish();
    } else if (step == Step.RECORDED) {
      // RECORDED needs no input; it schedules PatternRecordedRunnable one second later.
      patternLockView.postDelayed(new PatternRecordedRunnable(this), 1000L);
    }
  }

  public static void showWrongPattern(PatternLockConfigActivity activity) {
    if (activity.step.getHintId() != 0) {
      activity.titleSwitcher.setText(activity.getString(activity.step.getHintId()));
    }
    // Input stays disabled while the wrong pattern is shown, until PatternWrongResetRunnable runs
    // one second later.
    activity.patternLockView.setDisplayMode(PatternLockView.DisplayMode.Wrong);
    activity.patternLockView.setEnabled(false);
    activity.patternLockView.postDelayed(new PatternWrongResetRunnable(activity), 1000L);
  }

  public static PatternLockView getPatternLockView(PatternLockConfigActivity activity)
  {
    return activity.patternLockView;
  }

  public static String setFirstPattern(PatternLockConfigActivity activity, String pattern)
  {
    activity.firstPattern = pattern;
    return pattern;
  }

  public static String getFirstPattern(PatternLockConfigActivity activity) {
    return activity.firstPattern;
  }

  public static String getIntentAction(PatternLockConfigActivity activity) {
    return activity.action;
  }

  public static Step getStep(PatternLockConfigActivity activity) {
    return activity.step;
  }

  // moves on to the next step in declaration order
  public static void advanceStep(PatternLockConfigActivity activity) {
    // Example: SETTING (0), then DRAWING (1), RECORDED (2), CONFIRM (3), SUCCESS (4). VERIFY is
    // last at ordinal 5, so advancing from it does nothing.
    if (activity.step.ordinal() < Step.values().length - 1) {
      activity.step = Step.values()[(activity.step.ordinal() + 1)];
      activity.updateStepView();
    }
  }

  public static String getSavedPattern(PatternLockConfigActivity activity) {
    return activity.savedPattern;
  }

  public static enum Step
  {
    SETTING(R.string.pattern_code_title_setting, 0),
    DRAWING(R.string.pattern_code_title_drawing_hint, R.string.pattern_code_title_points_hint, false),
    RECORDED(R.string.pattern_code_title_recorded, 0, false),
    CONFIRM(R.string.pattern_code_title_confirm, R.string.pattern_code_fail_hint_confirm),
    SUCCESS(R.string.pattern_code_title_confirm_recorded, 0, false),
    VERIFY(R.string.pattern_code_title_setting, R.string.pattern_guard_hint_error);

    private int titleId;
    private int hintId;
    private boolean clearPattern;

    private Step(int titleId, int hintId)
    {
      clearPattern = true;
      this.titleId = titleId;
      this.hintId = hintId;
    }

    /**
     * Steps built with two arguments always clear the pattern. This form sets true first and then
     * overwrites it with the given flag, so DRAWING, RECORDED and SUCCESS leave what was drawn on
     * screen.
     */
    private Step(int titleId, int hintId, boolean clearPattern) {
      this.clearPattern = true;
      this.titleId = titleId;
      this.hintId = hintId;
      this.clearPattern = clearPattern;
    }

    public final boolean needClearPattern() {
      return clearPattern;
    }

    public final int getTitleId() {
      return titleId;
    }

    public final int getHintId() {
      return hintId;
    }
  }
}
