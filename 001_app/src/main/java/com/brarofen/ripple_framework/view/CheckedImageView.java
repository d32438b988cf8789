/*
 * Adds android state_checked to an ImageView's drawable state while its checked flag is set, so
 * selector drawables follow toggle and setChecked.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckedImageView extends ImageView implements Checkable {

  private static final int[] CHECKED_STATE_SET = {
      android.R.attr.state_checked
  };

  public CheckedImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CheckedImageView(Context context) {
    super(context);
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // Asks for one extra slot so that mergeDrawableStates has room for the checked state.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }
  
  private boolean checked;

  public void toggle() {
    setChecked(!checked);
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    // Skips the drawable refresh when the value does not change.
    if (this.checked == checked) {
      return;
    }
    this.checked = checked;
    refreshDrawableState();
  }
}
