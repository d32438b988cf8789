package com.brarofen.ripple_framework.view;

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

import com.brarofen.ripple_framework.R;

import app.core.AppContext;

public class AppAutoInstallTipsView extends LinearLayout {

  private View contentContainer;
  private TextView tipsText;
  private ImageView imageView;
  private AnimationDrawable tipsAnimation;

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
    // The child views exist only after inflation, so setNum must not be called before this.
    contentContainer = findViewById(R.id.content_container);
    tipsText = (TextView) findViewById(R.id.tips);
    imageView = (ImageView) findViewById(R.id.image);
    // The background resource must be an AnimationDrawable or the cast below throws. The animation
    // starts as soon as inflation finishes.
    imageView.setBackgroundResource(R.drawable.auto_install_tip);
    tipsAnimation = (AnimationDrawable) imageView.getBackground();
    tipsAnimation.start();
  }

  public void setNum(String num) {
    Context context = AppContext.getContext();
    String str = context.getString(R.string.app_auto_install_steps, num);
    // num must appear in the formatted text, because the span starts at its first occurrence. For
    // example, with num "3" the span covers just the first "3".
    int st = str.indexOf(num);
    SpannableString spanText = new SpannableString(str);
    spanText.setSpan(new StyleSpan(Typeface.BOLD), st, st + num.length(), 0);
    tipsText.setText(spanText);
  }

  public View getContentContainer() {
    return contentContainer;
  }

}
