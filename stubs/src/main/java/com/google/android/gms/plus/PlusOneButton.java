// Stand-in for Google Play Services' +1 button, com.google.android.gms.plus.PlusOneButton (not
// served here). It is a plain empty view: initialize keeps the URL and listener, and a click hands the
// listener the intent that Play services would give for a +1 of that URL (action PLUS_ONE, to the Play
// services package); no +1 is ever sent.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

  public interface OnPlusOneClickListener {
    void onPlusOneClick(Intent intent);
  }

  private String url;
  private OnPlusOneClickListener listener;

  public PlusOneButton(Context context) {
    this(context, null);
  }

  public PlusOneButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onPlusOneClick(new Intent("com.google.android.gms.plus.action.PLUS_ONE")
              .setPackage("com.google.android.gms").putExtra(Intent.EXTRA_TEXT, url));
        }
      }
    });
  }

  public void initialize(String url, OnPlusOneClickListener listener) {
    this.url = url;
    this.listener = listener;
  }
}
