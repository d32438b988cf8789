/*
 * Frame that shows the unlock input for the current secure_mode setting: 0 gives a PIN view, 1 a
 * pattern view and 2 a password view. Each view is created once per mode and kept in viewCache, so
 * later shows reuse it, and the shown one is reset when the frame hides or the back key event
 * arrives.
 */
package com.brarofen.roshan.keyguard.keyguard;

import android.content.Context;
import android.widget.FrameLayout;

import com.brarofen.roshan.application.RoshanApplication;

import java.util.HashMap;
import java.util.Map;

import o.KeyguardEvent;
import o.PasswordSecurityView;
import o.PatternSecurityView;
import o.PinSecurityView;
import o.PostShowRunnable;
import o.SecurityView;

public class KeyguardSecurityContainer extends KeyguardFrame {
  private SecurityView currentView;
  private final Map<Integer, SecurityView> viewCache = new HashMap<Integer, SecurityView>();

  public static SecurityView getCurrentView(KeyguardSecurityContainer container) {
    return container.currentView;
  }

  public KeyguardSecurityContainer(Context context, FrameCallback callback) {
    super(context, callback);
  }

  @Override
  void onAttach() {
    RoshanApplication.getInstance().getEventBus().register(this);
  }

  @Override
  void onDetach() {
    RoshanApplication.getInstance().getEventBus().unregister(this);
  }

  @Override
  public void onShow() {
    // Clears the view added by the last show, because each show adds the chosen view again.
    removeAllViews();
    final int secureMode = RoshanApplication.getInstance().getSettings().getInt("secure_mode", 0);
    SecurityView view = viewCache.get(secureMode);
    if (view == null) {
      switch (secureMode) {
        case 0:
          view = new PinSecurityView(context, callback);
          break;
        case 1:
          view = new PatternSecurityView(context, callback);
          break;
        case 2:
          view = new PasswordSecurityView(context, callback);
          break;
        default:
          break;
      }
      viewCache.put(secureMode, view);
    }
    addView(view.getView(), new FrameLayout.LayoutParams(-1, -1));
    currentView = view;
    // PostShowRunnable runs after the view has been added, on a later pass of the message queue.
    post(new PostShowRunnable(this));
  }

  @Override
  public void onHide() {
    currentView.reset();
  }

  public void onEventMainThread(KeyguardEvent event) {
    switch (event.type) {
      // back key pressed
      case 13:
        if (currentView != null) {
          currentView.reset();
        }
        break;
      default:
        break;
    }
  }
}
