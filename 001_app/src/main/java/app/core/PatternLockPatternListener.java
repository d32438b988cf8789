/*
 * Drives the pattern setup and check flow from PatternLockView callbacks. Each completed pattern
 * is encoded to a string and handled by the activity's current step. VERIFY compares the pattern's
 * MD5 with the saved hash. DRAWING stores the pattern as a candidate, and CONFIRM matches a new
 * drawing against that candidate. The clear and progress callbacks only write event logs.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.brarofen.roshan.snaplock.activity.settings.PatternLockConfigActivity;
import com.brarofen.roshan.ui.widget.keyguard.PatternLockView;

import java.util.List;

public class PatternLockPatternListener implements PatternLockView.OnPatternListener {

  final PatternLockConfigActivity activity;

  public PatternLockPatternListener(PatternLockConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPatternStart() {
    EventLogger.logEvent("PatternLockConfigActivity", "onPatternStart");
    // Starting to draw while in the SETTING step moves the activity on one step before any cells
    // are judged.
    if (PatternLockConfigActivity.getStep(activity) == PatternLockConfigActivity.Step.SETTING) {
      PatternLockConfigActivity.moveToNextStep(activity);
    }
  }

  @Override
  public void onPatternCleared() {
    EventLogger.logEvent("PatternLockConfigActivity", "onPatternCleared");
  }

  @Override
  public void onPatternProgress(List<PatternLockView.Cell> pattern) {
    EventLogger.logEvent("PatternLockConfigActivity", "onPatternCellAdded");
  }

  @Override
  public void onPatternComplete(List<PatternLockView.Cell> pattern) {
    EventLogger.logEvent("PatternLockConfigActivity", "onPatternDetected");
    final String patternString = PatternEncoder.encode(pattern);
    // A step not listed below, such as SETTING, ignores the completed pattern.
    switch (PatternLockConfigActivity.getStep(activity)) {
      case VERIFY:
        if (TextUtils.equals(
            StringUtils.md5Hex(patternString),
            PatternLockConfigActivity.getSavedPasswordMd5(activity))) {
          // On a match the caller gets RESULT_OK and the screen closes. On a mismatch the
          // activity's wrong-pattern handling runs.
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        } else {
          PatternLockConfigActivity.onWrongPattern(activity);
        }
        break;
      case DRAWING:
        // a pattern needs at least four cells
        if (pattern.size() < 4) {
          PatternLockConfigActivity.onWrongPattern(activity);
        } else {
          // The candidate is stored before the step moves on, so CONFIRM can compare the next
          // drawing with it as a plain string.
          PatternLockConfigActivity.setPattern(activity, patternString);
          PatternLockConfigActivity.moveToNextStep(activity);
        }
        break;
      case CONFIRM:
        // Only equality of the encoded strings matters here; any mismatch goes to onWrongPattern.
        if (TextUtils.equals(PatternLockConfigActivity.getPattern(activity), patternString)) {
          PatternLockConfigActivity.moveToNextStep(activity);
        } else {
          PatternLockConfigActivity.onWrongPattern(activity);
        }
        break;
    }
  }

}
