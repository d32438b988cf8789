package com.brarofen.roshan.ui.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain text view of the lock-screen widgets whose weight can be switched between normal and bold.
 */
public class NormalTextView extends TextView {

  public NormalTextView(Context context) {
    super(context);
  }

  public NormalTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NormalTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Keeps the current typeface family and changes only its style.
   */
  public void setBold(boolean bold) {
    Typeface typeface = getTypeface();
    setTypeface(Typeface.create(typeface, bold ? Typeface.BOLD : Typeface.NORMAL));
  }
}
