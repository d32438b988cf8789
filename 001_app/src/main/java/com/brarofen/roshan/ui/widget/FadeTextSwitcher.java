/*
 * Switches text with the stateview fade-in and fade-out animations set in both constructors, and
 * only when the new text differs from what is shown.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brarofen.roshan.R;

public class FadeTextSwitcher extends TextSwitcher
{

  public FadeTextSwitcher(Context context)
  {
    super(context);
    this.setInAnimation(this.getContext(), R.anim.stateview_fadein);
    this.setOutAnimation(this.getContext(), R.anim.stateview_fadeout);
  }
  
  public FadeTextSwitcher(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.setInAnimation(this.getContext(), R.anim.stateview_fadein);
    this.setOutAnimation(this.getContext(), R.anim.stateview_fadeout);
  }

  @Override
  public void setText(CharSequence text)
  {
    final TextView t = (TextView)getCurrentView();
    // Compares with equals against the shown TextView's text, so setting the same string again
    // does not replay the fade.
    if (!t.getText().equals(text))
    {
      super.setText(text);
    }
  }

}
