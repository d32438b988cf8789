// Stand-in for Google Play Services' +1 button, com.google.android.gms.plus.PlusOneButton (not
// served here). It is a plain empty view: initialize only keeps the URL and listener, and no +1
// is ever sent.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

  public interface OnPlusOneClickListener {
    void onPlusOneClick(Intent intent);
  }

  private String url;
  private OnPlusOneClickListener listener;

  public PlusOneButton(Context context) {
    super(context);
  }

  public PlusOneButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void initialize(String url, OnPlusOneClickListener listener) {
    this.url = url;
    this.listener = listener;
  }
}
