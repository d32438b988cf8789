/*
 * Shows a hint text, a step text and an animated image: startTip sets the hint and starts the
 * frame animation, setStepHint updates the step line, and clearTip empties both texts and stops
 * the animation.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.roshan.R;

public class FloatingMaskView extends FrameLayout {

  private TextView overallHint;
  private TextView stepHint;
  private ImageView maskImage;
  private AnimationDrawable tipAnimation;

  public FloatingMaskView(Context context) {
    super(context);
    initView(context);
  }

  public FloatingMaskView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public FloatingMaskView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    // Inflated without a parent and then added, so the layout root's own layout attributes are not
    // applied as its params.
    View v = LayoutInflater.from(context).inflate(R.layout.floating_mask_layout, null);
    overallHint = (TextView) v.findViewById(R.id.overall_hint);
    stepHint = (TextView) v.findViewById(R.id.step_hint);
    maskImage = (ImageView) v.findViewById(R.id.image);
    maskImage.setBackgroundResource(R.drawable.auto_install_tip);
    // The background set just above must be an AnimationDrawable, or this cast fails.
    tipAnimation = (AnimationDrawable) maskImage.getBackground();

    addView(v);
  }

  public void startTip(String hint) {
    overallHint.setText(hint);
    tipAnimation.start();
  }
  
  public void setStepHint(String hint) {
    stepHint.setText(hint);
  }

  public void clearTip() {
    overallHint.setText("");
    stepHint.setText("");
    tipAnimation.stop();
  }
}
