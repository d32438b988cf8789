/*
 * Base view for one screen of the keyguard: it keeps the context, the application's services and a
 * callback, and subclasses swap their content in with setFrameContent. The host drives each frame
 * through onAttach, onShow, onHide and onDetach.
 */
package com.brarofen.roshan.keyguard.keyguard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import o.AppServices;

public abstract class KeyguardFrame extends FrameLayout {
  public final Context context;
  public final AppServices appServices;
  public final FrameCallback callback;

  protected View contentView;

  public KeyguardFrame(Context context, FrameCallback callback) {
    super(context);

    this.context = context;
    this.appServices = RoshanApplication.getInstance();
    this.callback = callback;
  }

  protected final void inflateMainLayout(int vgaId) {
    View container = View.inflate(context, R.layout.keyguard_main_frame_layout, null);
    setFrameContent(container);
  }

  protected final void setFrameContent(View frameContent) {
    removeAllViews();
    // Earlier content is dropped first, so the frame holds a single child that fills it (-1 is
    // MATCH_PARENT on both axes).
    addView(frameContent, new FrameLayout.LayoutParams(-1, -1));
    contentView = frameContent;
  }

  abstract void onAttach();

  abstract void onDetach();

  abstract void onShow();

  abstract void onHide();

  public interface FrameCallback {

    void onUnlock();

    void requestUnlock(Runnable runnable);

    void showDialog(String title, String message, Runnable fallbackOnClickCallback);
  }
}
