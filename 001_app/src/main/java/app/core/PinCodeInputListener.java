/*
 * Judges each PIN that a PinCodeEditor reports, based on the activity's current step. VERIFY
 * checks the PIN's MD5 against the saved hash, SETTING stores a new PIN, and CONFIRM requires the
 * same PIN again. While setting, the PINs 1024 and 4201 change an easter-egg flag instead of
 * moving on, but only when the activity's input order error flag is set.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.PinCodeConfigActivity;
import com.brarofen.roshan.ui.widget.keyguard.PinCodeEditor;

public class PinCodeInputListener implements PinCodeEditor.EditEventListener {

  public PinCodeInputListener(PinCodeConfigActivity activity) {
    this.activity = activity;
  }

  final PinCodeConfigActivity activity;

  @Override
  public void onPinCompleted() {
  }

  @Override
  public void onDigitEntered(String pin) {
    // All the work happens here. onPinCompleted and onBackspace do nothing, so each reported PIN
    // is judged as it arrives.
    switch (PinCodeConfigActivity.getStep(activity)) {
      case VERIFY:
        if (TextUtils.equals(StringUtils.md5Hex(pin),
            PinCodeConfigActivity.getSavedPasswordMd5(activity))) {
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        } else {
          PinCodeConfigActivity.onWrongPin(activity);
        }
        break;
      case SETTING:
        PinCodeConfigActivity.setPin(activity, pin);
        // Because && short-circuits, checkEasterEgg runs only while the flag is true. Example:
        // with the flag true, PIN 1024 unlocks the easter eggs, clears the flag and is treated as
        // a wrong PIN instead of moving on.
        if (PinCodeConfigActivity.isInputOrderError(activity)
            && checkEasterEgg(PinCodeConfigActivity.getPin(activity))) {
          PinCodeConfigActivity.setInputOrderError(activity, false);
          PinCodeConfigActivity.onWrongPin(activity);
        } else {
          // This branch clears the flag too, so the flag never carries over into the next attempt.
          PinCodeConfigActivity.setInputOrderError(activity, false);
          PinCodeConfigActivity.moveToNextStep(activity);
        }
        break;
      case CONFIRM:
        if (TextUtils.equals(PinCodeConfigActivity.getPin(activity), pin)) {
          PinCodeConfigActivity.moveToNextStep(activity);
        } else {
          PinCodeConfigActivity.onWrongPin(activity);
        }
        break;
    }
  }

  @Override
  public void onBackspace() {
  }

  // Toggles the easter egg flag for the two special PINs
  private boolean checkEasterEgg(String pin) {
    // Returns true for either special PIN after writing the flag and showing a toast. Any other
    // PIN returns false and changes nothing.
    if (TextUtils.equals(pin, "1024")) {
      RoshanApplication.getEnvironment().putBoolean("easter_eggs_unlocked", true);
      Toast.makeText(activity, "Unlocked.", Toast.LENGTH_SHORT).show();
      return true;
    } else if (TextUtils.equals(pin, "4201")) {
      RoshanApplication.getEnvironment().putBoolean("easter_eggs_unlocked", false);
      Toast.makeText(activity, "Locked.", Toast.LENGTH_SHORT).show();
      return true;
    }
    return false;
  }
}
