/*
 * Both constructors install fade resources as the in and out animations, and setText compares the
 * new text with that of the child now shown before passing it to TextSwitcher.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brarofen.roshan.R;

/**
 * A {@link android.widget.TextSwitcher} that fades between texts and ignores
 * {@link #setText(CharSequence)} calls whose text is already shown.
 */

public class FadeTextSwitcher extends TextSwitcher {

  public FadeTextSwitcher(Context context) {
    super(context);
    setupAnimations();
  }

  public FadeTextSwitcher(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupAnimations();
  }

  private void setupAnimations() {
    setInAnimation(getContext(), R.anim.stateview_fadein);
    setOutAnimation(getContext(), R.anim.stateview_fadeout);
  }

  @Override
  public void setText(CharSequence text) {
    // Needs a TextView child to be shown already; with no child, getCurrentView returns null.
    if (!((TextView) getCurrentView()).getText().equals(text)) {
      super.setText(text);
    }
  }
}
