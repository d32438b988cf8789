/*
 * Runs a screen that either records a new lock pattern or checks a drawn pattern against the
 * stored one, depending on the intent action. The view's pattern listener and two delayed
 * runnables drive the flow through the static accessors below, reading the current step and
 * pattern and calling moveToNextStep or onWrongPattern. Each step change goes through
 * updateStepUi, which sets the title, optionally clears the grid and, on SUCCESS, saves the hash
 * of the pattern with secure mode 2 and finishes with RESULT_OK.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.widget.Toast;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.keyguard.PatternLockView;
import com.brarofen.roshan.ui.widget.view.FadeTextSwitcher;

import app.core.PatternLockEnableRunnable;
import app.core.PatternLockPatternListener;
import app.core.PatternLockStepRunnable;
import app.core.ServiceLocator;
import app.core.StringUtils;

public class PatternLockConfigActivity extends BaseSettingActivity {

  private FadeTextSwitcher titleSwitcher;
  private PatternLockView patternLockView;
  /**
   * Set from outside through setPattern; it is only hashed once the flow reaches SUCCESS.
   */
  private String pattern;
  private String action;
  private Step step;
  /**
   * Loaded only in verify mode; stays null when setting a new pattern.
   */
  private String savedPasswordMd5;

  private PatternLockView.OnPatternListener patternListener = new PatternLockPatternListener(this);

  // Accessors used by the pattern listener and the delayed runnables.
  public static String getPattern(PatternLockConfigActivity activity) {
    return activity.pattern;
  }

  public static String setPattern(PatternLockConfigActivity activity, String pattern) {
    activity.pattern = pattern;
    return pattern;
  }

  public static void moveToNextStep(PatternLockConfigActivity activity) {
    activity.advanceStep();
  }

  public static PatternLockView getPatternLockView(PatternLockConfigActivity activity) {
    return activity.patternLockView;
  }

  public static Step getStep(PatternLockConfigActivity activity) {
    return activity.step;
  }

  public static String getSavedPasswordMd5(PatternLockConfigActivity activity) {
    return activity.savedPasswordMd5;
  }

  public static void onWrongPattern(PatternLockConfigActivity activity) {
    activity.showWrongPattern();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_pattern_config);
    initViews();
  }

  @Override
  protected int getTitleResId() {
    return R.string.pattern_lock_title;
  }

  @Override
  public void navigateBack() {
    // Only the verify flow sets a result explicitly; the set flow relies on the activity's default
    // result, which is RESULT_CANCELED.
    if ("roshan.intent.action_VERIFY_PATTERN_LOCK".equals(action)) {
      setResult(RESULT_CANCELED);
    }
    finish();
  }

  private void initViews() {
    titleSwitcher = (FadeTextSwitcher) findViewById(R.id.title);
    patternLockView = (PatternLockView) findViewById(R.id.pattern_lock);
    patternLockView.setOnPatternListener(patternListener);
    // Haptic feedback on the grid defaults to on when the key was never written.
    boolean pwVibration =
        app.getLocalConfigStore().getBoolean("pw_vibration_feedback", true);
    patternLockView.setTactileFeedbackEnabled(pwVibration);

    String path = null;
    action = getIntent().getAction();
    // If the intent carries neither action, no step is set and the page is logged with a null
    // path.
    if ("roshan.intent.action_VERIFY_PATTERN_LOCK".equals(action)) {
      savedPasswordMd5 = app.getLocalConfigStore().getString("password_md5", "");
      setStep(Step.VERIFY);
      path = "snaplock://setting/unlock_and_password/change_password/pattern";
    } else if ("roshan.intent.action_SET_PATTERN_LOCK".equals(action)) {
      setStep(Step.SETTING);
      path = "snaplock://setting/unlock_and_password/set_password/pattern";
    }
    ServiceLocator.getInstance().getLogger().withActivityPage(this, path)
        .attachContext(this);
  }

  private void updateStepUi() {
    // Every Step declares a title, so the title is always replaced; the grid is cleared only for
    // steps built with the two-argument constructor (SETTING, CONFIRM, VERIFY), keeping the drawn
    // path visible in DRAWING, RECORDED and SUCCESS.
    if (step.getTitleId() != 0) {
      titleSwitcher.setText(getString(step.getTitleId()));
      if (step.needClearPattern()) {
        patternLockView.clearPattern();
      }
    }
    if (step == Step.SUCCESS) {
      // The stored value is the hex MD5 of the pattern string, and mode 2 marks the lock as
      // pattern-based.
      String patternMd5 = StringUtils.md5Hex(pattern);
      app.getLocalConfigStore().setInt("secure_mode", 2);
      app.getLocalConfigStore().setString("password_md5", patternMd5);
      Toast.makeText(this, R.string.lock_password_set_toast, Toast.LENGTH_SHORT).show();
      setResult(RESULT_OK);
      finish();
    } else if (step == Step.RECORDED) {
      // RECORDED is left on screen for one second before the posted runnable acts.
      patternLockView.postDelayed(new PatternLockStepRunnable(this), 1000L);
    }
  }

  private void setStep(Step step) {
    this.step = step;
    updateStepUi();
  }

  private void advanceStep() {
    // Moves to the next declared constant, e.g. SETTING (0) to DRAWING (1); VERIFY is the last
    // ordinal, so calling this there leaves the step unchanged.
    if (step.ordinal() < Step.values().length - 1) {
      this.step = Step.values()[step.ordinal() + 1];
      updateStepUi();
    }
  }

  private void showWrongPattern() {
    // Only DRAWING, CONFIRM and VERIFY have a hint, so other steps keep their title.
    if (step.getHintId() != 0) {
      titleSwitcher.setText(getString(step.getHintId()));
    }
    patternLockView.setDisplayMode(PatternLockView.DisplayMode.Wrong);
    // Input stays disabled while the wrong path is shown, until the runnable posted one second
    // later runs.
    patternLockView.setEnabled(false);
    patternLockView.postDelayed(new PatternLockEnableRunnable(this), 1000L);
  }

  /**
   * Declaration order is the order advanceStep walks: SETTING, DRAWING, RECORDED, CONFIRM,
   * SUCCESS, with VERIFY after them; reordering constants changes the flow.
   */
  public enum Step {
    SETTING(R.string.pattern_code_title_setting, 0),
    DRAWING(R.string.pattern_code_title_drawing_hint, R.string.pattern_code_title_points_hint,
        false),
    RECORDED(R.string.pattern_code_title_recorded, 0, false),
    CONFIRM(R.string.pattern_code_title_confirm, R.string.pattern_code_fail_hint_confirm),
    SUCCESS(R.string.pattern_code_title_confirm_recorded, 0, false),
    VERIFY(R.string.pattern_code_title_setting, R.string.pattern_guard_hint_error);

    private int titleId;
    private int hintId;
    private boolean clearPattern = true;

    private Step(int titleId, int hintId) {
      this.titleId = titleId;
      this.hintId = hintId;
    }

    private Step(int titleId, int hintId, boolean clearPattern) {
      this.titleId = titleId;
      this.hintId = hintId;
      this.clearPattern = clearPattern;
    }

    public boolean needClearPattern() {
      return clearPattern;
    }

    public int getTitleId() {
      return titleId;
    }

    public int getHintId() {
      return hintId;
    }
  }

}
