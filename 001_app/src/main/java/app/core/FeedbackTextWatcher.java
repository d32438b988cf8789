package app.core;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.brarofen.roshan.snaplock.activity.settings.FeedbackActivity;

/**
 * Lets the send icon work only while the feedback text holds something to send; without text it
 * is disabled and dimmed.
 */
public class FeedbackTextWatcher implements TextWatcher {
  final FeedbackActivity activity;

  public FeedbackTextWatcher(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    boolean hasText = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim());
    activity.rightIcon.setEnabled(hasText);
    activity.rightIcon.setAlpha(hasText ? 1f : 0.6f);
  }
}
