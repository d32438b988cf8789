/*
 * Step-tip view. Once inflated, it looks up its child views and starts the image's frame
 * animation. setNum then fills a step message with the count shown in bold. Both lookups happen in
 * onFinishInflate, so the view must be inflated from a layout before setNum or getContentContainer
 * is used.
 */
package com.brarofen.accessibility.autoinstall.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.ripple_framework.accessibility.R;

import app.core.AppContext;

public class AppAutoInstallTipsView extends LinearLayout {

  private View contentContainer;
  private TextView tips;
  private ImageView image;
  private AnimationDrawable animation;

  public AppAutoInstallTipsView(Context context) {
    super(context);
  }

  public AppAutoInstallTipsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AppAutoInstallTipsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    contentContainer = findViewById(R.id.content_container);
    tips = (TextView) findViewById(R.id.tips);
    image = (ImageView) findViewById(R.id.image);
    // The drawable is set as the background and then read back, because start() must be called on
    // the AnimationDrawable instance that getBackground returns. The cast requires an
    // animation-list resource.
    image.setBackgroundResource(R.drawable.auto_install_tip);
    animation = (AnimationDrawable) image.getBackground();

    animation.start();
  }

  public void setNum(String num) {
    String text = AppContext.getContext().getString(R.string.app_auto_install_steps, num);
    // indexOf finds the first occurrence of num in the formatted text, so with num "3" the first
    // "3" in the string is the one made bold.
    int index = text.indexOf(num);
    SpannableString spanString = new SpannableString(text);
    spanString.setSpan(new StyleSpan(Typeface.BOLD), index, index + num.length(), 0);

    tips.setText(spanString);
  }

  public View getContentContainer() {
    return contentContainer;
  }

}
