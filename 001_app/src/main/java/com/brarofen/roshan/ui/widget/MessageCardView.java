/*
 * Card layout for one message that keeps direct references to its inflated children as public
 * fields once the XML children are added. These cover the icon, title, time, content, hint, both
 * action images and the bar, the message frame, the title layout and the sub-text views. Callers
 * fill the card through these fields instead of looking the views up again.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.image.view.AsyncImageView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.font.NormalTextView;

public class MessageCardView extends RelativeLayout {

  public AsyncImageView iconView;
  public NormalTextView titleView;
  public NormalTextView timeView;
  public LinearLayout contentLayout;
  public NormalTextView hintView;

  public ImageView actionImage1;
  public ImageView actionImage2;
  public ViewGroup actionBar;

  public FrameLayout messageView;

  public View titleLayout;

  public View subTextLayout;
  public TextView subTextView;

  public MessageCardView(Context context) {
    super(context);
  }

  public MessageCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MessageCardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    // This runs only after the XML children are added, so every field below is null until then,
    // and a card built in code without those children keeps them null.
    super.onFinishInflate();

    // findViewById returns null for an id absent from the layout, and each cast throws
    // ClassCastException if the layout uses an incompatible view class for that id.
    iconView = (AsyncImageView) findViewById(R.id.keyguard_message_icon);
    titleView = (NormalTextView) findViewById(R.id.keyguard_message_title);
    timeView = (NormalTextView) findViewById(R.id.keyguard_message_time);
    contentLayout = (LinearLayout) findViewById(R.id.keyguard_message_content);

    hintView = (NormalTextView) findViewById(R.id.keyguard_message_hint);

    actionImage1 = (ImageView) findViewById(R.id.action_1);
    actionImage2 = (ImageView) findViewById(R.id.action_2);
    actionBar = (ViewGroup) findViewById(R.id.action_bar);
    messageView = (FrameLayout) findViewById(R.id.keyguard_message_view);

    titleLayout = findViewById(R.id.keyguard_title_layout);

    subTextLayout = findViewById(R.id.sub_text_layout);
    subTextView = (TextView) findViewById(R.id.sub_text_view);
  }
}
