/*
 * A TextView whose three constructors each set the typeface returned by
 * TypefaceCache.getResourceTypeface for the view's context, so creation from XML or from code
 * gives the same font.
 */
package com.brarofen.roshan.ui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.TypefaceCache;

public class ClockTextView
    extends TextView {

  public ClockTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTypeface(TypefaceCache.getResourceTypeface(getContext()));
  }

  public ClockTextView(Context context) {
    super(context);
    setTypeface(TypefaceCache.getResourceTypeface(getContext()));
  }

  public ClockTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setTypeface(TypefaceCache.getResourceTypeface(getContext()));
  }
}
