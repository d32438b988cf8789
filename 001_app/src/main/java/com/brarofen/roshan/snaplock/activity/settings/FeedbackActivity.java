/*
 * Feedback form with three category checkboxes, a contact field and a description field. Row
 * clicks, checkbox changes and description edits go to listener objects from app.core, and the
 * static getters at the bottom expose the private views and handler to whoever holds this
 * activity. onWallpaperChanged does the submission. It requires a network connection and a
 * non-empty contact, then takes the category from the first checked box. FeedbackSubmitter
 * receives the data along with a FeedbackResultListener, and an in-progress toast follows.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brarofen.roshan.R;

import app.core.FeedbackBugClickListener;
import app.core.FeedbackCheckedChangeListener;
import app.core.FeedbackPraiseClickListener;
import app.core.FeedbackResultListener;
import app.core.FeedbackSubmitter;
import app.core.FeedbackSuggestionClickListener;
import app.core.FeedbackTextWatcher;
import app.core.NetworkUtil;
import app.core.ServiceLocator;
import app.core.TypefaceCache;

public class FeedbackActivity extends BaseSettingActivity {

  private EditText contentEdit;
  private EditText mailEdit;
  private CheckBox suggestCheckBox;
  private CheckBox praiseCheckBox;
  private CheckBox bugCheckBox;
  private RelativeLayout praiseLayout;
  private RelativeLayout suggestLayout;
  private RelativeLayout bugLayout;
  /**
   * Main-looper handler created in initViews and exposed through getHandler.
   */
  private Handler handler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_feedback_layout);
    initViews();
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/feedback").attachContext(this);
  }

  @Override
  protected int getTitleResId() {
    return R.string.setting_feedback_title;
  }

  @Override
  protected int getRightIconResId() {
    return R.drawable.ic_setting_feedback_send_style;
  }

  @Override
  public void onWallpaperChanged() {
    // With no connection nothing is read or sent; only the toast appears.
    if (!NetworkUtil.isNetworkConnected(this)) {
      Toast.makeText(app.getContext(), R.string.network_is_disabled, Toast.LENGTH_LONG)
          .show();
      return;
    }

    String bugType = null;
    // A null or empty contact becomes null, which triggers the prompt below. Description is passed
    // as typed, including an empty string.
    String contacts = mailEdit.getText() == null || TextUtils.isEmpty(mailEdit.getText().toString())
        ? null : mailEdit.getText().toString();
    String description = contentEdit.getText() == null ? null : contentEdit.getText().toString();
    if (contacts == null) {
      Toast.makeText(this, R.string.setting_feedback_toast_input_mail, Toast.LENGTH_SHORT)
          .show();
      mailEdit.requestFocus();
      // Focuses the contact field and asks the input method to show the keyboard, so the user can
      // type the missing contact at once.
      InputMethodManager methodManager = (InputMethodManager) getSystemService(
          Context.INPUT_METHOD_SERVICE);
      methodManager.showSoftInput(mailEdit, InputMethodManager.SHOW_IMPLICIT);
      return;
    }

    // Category is checked in the order praise, suggestion, bug. If more than one box is checked
    // the earlier one wins; if none is checked bugType stays null.
    if (praiseCheckBox.isChecked()) {
      bugType = app.getContext().getString(R.string.setting_feedback_praise_value);
    } else if (suggestCheckBox.isChecked()) {
      bugType = app.getContext().getString(R.string.setting_feedback_suggest_value);
    } else if (bugCheckBox.isChecked()) {
      bugType = app.getContext().getString(R.string.setting_feedback_bug_value);
    }

    // The outcome is left to FeedbackResultListener; the toast below is shown right after the call
    // returns.
    FeedbackSubmitter.getInstance().submitTicket(this, bugType, contacts, description,
        new FeedbackResultListener(this));

    Toast.makeText(app.getContext(), R.string.setting_feedback_ongoing, Toast.LENGTH_LONG)
        .show();
  }

  private void initViews() {
    // Bound to the main looper regardless of which thread builds it, so posted work runs on the UI
    // thread.
    handler = new Handler(Looper.getMainLooper());
    praiseCheckBox = (CheckBox) findViewById(R.id.setting_feedback_praise_checkbox);
    suggestCheckBox = (CheckBox) findViewById(R.id.setting_feedback_suggest_checkbox);
    bugCheckBox = (CheckBox) findViewById(R.id.setting_feedback_bug_checkbox);
    praiseLayout = (RelativeLayout) findViewById(R.id.setting_feedback_praise_layout);
    suggestLayout = (RelativeLayout) findViewById(R.id.setting_feedback_suggest_layout);
    bugLayout = (RelativeLayout) findViewById(R.id.setting_feedback_bug_layout);
    praiseLayout.setOnClickListener(new FeedbackPraiseClickListener(this));
    suggestLayout.setOnClickListener(new FeedbackSuggestionClickListener(this));
    bugLayout.setOnClickListener(new FeedbackBugClickListener(this));
    mailEdit = (EditText) findViewById(R.id.setting_feedback_mail_edit);
    mailEdit.setTypeface(TypefaceCache.getResourceTypeface(this));
    contentEdit = (EditText) findViewById(R.id.setting_feedback_content_edit);
    contentEdit.setTypeface(TypefaceCache.getResourceTypeface(this));
    contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));

    // One shared listener instance serves all three category checkboxes.
    FeedbackCheckedChangeListener mChangeListener = new FeedbackCheckedChangeListener(this);
    praiseCheckBox.setOnCheckedChangeListener(mChangeListener);
    suggestCheckBox.setOnCheckedChangeListener(mChangeListener);
    bugCheckBox.setOnCheckedChangeListener(mChangeListener);
  }

  public static Handler getHandler(FeedbackActivity feedbackActivity) {
    return feedbackActivity.handler;
  }

  public static CheckBox getPraiseCheckBox(FeedbackActivity feedbackActivity) {
    return feedbackActivity.praiseCheckBox;
  }

  public static CheckBox getSuggestCheckBox(FeedbackActivity feedbackActivity) {
    return feedbackActivity.suggestCheckBox;
  }

  public static CheckBox getBugCheckBox(FeedbackActivity feedbackActivity) {
    return feedbackActivity.bugCheckBox;
  }

  public static EditText getContentEdit(FeedbackActivity feedbackActivity) {
    return feedbackActivity.contentEdit;
  }

}
