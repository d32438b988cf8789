/*
 * Hosts the feedback form: a mail field, a content field, three feedback type checkboxes with
 * matching clickable rows, a back area and a send button. The behaviour lives in listener objects
 * that receive the activity and reach its views through the public static getters. Those getters
 * are the shared state between the content watcher, the type listener and the send listener. The
 * send button starts disabled and partly transparent, and nothing in this class re-enables it. A
 * handler on the main looper is kept so that code holding the activity can post work onto the UI
 * thread.
 */
package com.brarofen.roshan.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;

import app.model.BugLayoutClickListener;
import app.model.ContentTextWatcher;
import app.model.FeedbackBackClickListener;
import app.model.FeedbackSendClickListener;
import app.model.FeedbackTypeCheckedListener;
import app.model.FontProvider;
import app.model.PraiseLayoutClickListener;
import app.model.SuggestLayoutClickListener;

public class FeedbackActivity extends BaseSettingActivity
{
  private View backArea;
  private EditText contentEdit;
  private CheckBox bugCheckBox;
  private CheckBox suggestCheckBox;
  private CheckBox praiseCheckBox;
  private RelativeLayout bugLayout;
  private RelativeLayout suggestLayout;
  private RelativeLayout praiseLayout;
  private EditText mailEdit;
  private View sendButton;
  private Handler handler;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.keyguard_feedback_layout);
    // Bound to the main looper rather than the calling thread, so runnables posted through
    // getHandler run on the UI thread even when posted from a background thread.
    this.handler = new Handler(Looper.getMainLooper());
    this.sendButton = findViewById(R.id.setting_feedback_send_btn);
    this.sendButton.setOnClickListener(new FeedbackSendClickListener(this));
    // disabled until there is something to send
    this.sendButton.setEnabled(false);
    this.sendButton.setAlpha(0.6F);
    this.backArea = findViewById(R.id.back_area);
    this.backArea.setOnClickListener(new FeedbackBackClickListener(this));
    this.praiseCheckBox = ((CheckBox)findViewById(R.id.setting_feedback_praise_checkbox));
    this.suggestCheckBox = ((CheckBox)findViewById(R.id.setting_feedback_suggest_checkbox));
    this.bugCheckBox = ((CheckBox)findViewById(R.id.setting_feedback_bug_checkbox));
    this.praiseLayout = ((RelativeLayout)findViewById(R.id.setting_feedback_praise_layout));
    this.suggestLayout = ((RelativeLayout)findViewById(R.id.setting_feedback_suggest_layout));
    this.bugLayout = ((RelativeLayout)findViewById(R.id.setting_feedback_bug_layout));
    this.praiseLayout.setOnClickListener(new PraiseLayoutClickListener(this));
    this.suggestLayout.setOnClickListener(new SuggestLayoutClickListener(this));
    this.bugLayout.setOnClickListener(new BugLayoutClickListener(this));
    this.mailEdit = ((EditText)findViewById(R.id.setting_feedback_mail_edit));
    // The mail and content fields share the typeface that FontProvider returns for this context.
    this.mailEdit.setTypeface(FontProvider.getFontTypeface(this));
    this.contentEdit = ((EditText)findViewById(R.id.setting_feedback_content_edit));
    this.contentEdit.setTypeface(FontProvider.getFontTypeface(this));
    this.contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    // One listener instance serves all three type checkboxes. It learns which box changed from the
    // button passed to each callback, not from holding per-box state.
    FeedbackTypeCheckedListener typeCheckedListener = new FeedbackTypeCheckedListener(this);
    this.praiseCheckBox.setOnCheckedChangeListener(typeCheckedListener);
    this.suggestCheckBox.setOnCheckedChangeListener(typeCheckedListener);
    this.bugCheckBox.setOnCheckedChangeListener(typeCheckedListener);
  }

  /**
   * Each getter returns null until onCreate has run, because the fields are assigned only there.
   */
  public static Handler getHandler(FeedbackActivity activity) {
    return activity.handler;
  }

  public static View getSendButton(FeedbackActivity activity) {
    return activity.sendButton;
  }

  public static EditText getMailEdit(FeedbackActivity activity) {
    return activity.mailEdit;
  }

  public static EditText getContentEdit(FeedbackActivity activity) {
    return activity.contentEdit;
  }

  public static CheckBox getPraiseCheckBox(FeedbackActivity activity) {
    return activity.praiseCheckBox;
  }

  public static CheckBox getSuggestCheckBox(FeedbackActivity activity) {
    return activity.suggestCheckBox;
  }

  public static CheckBox getBugCheckBox(FeedbackActivity activity) {
    return activity.bugCheckBox;
  }
}
