/*
 * Base keyguard host that stacks a background view under a ViewSwitcher holding a main frame at
 * index 0 and a security frame at index 1. Subclasses supply the frames and fill in the empty
 * lifecycle hooks; showChild moves between the frames and tells each one it was shown or hidden.
 */
package com.brarofen.roshan.keyguard.keyguard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.brarofen.roshan.application.RoshanApplication;

import o.AppServices;
import o.KeyguardEvent;

public abstract class KeyguardHostViewBase extends FrameLayout {
  public final Context context;
  public final View background;
  private final ViewSwitcher switcher;
  public final AppServices appServices;
  public final HostCallback callback;

  private KeyguardFrame mainFrame;
  private KeyguardFrame securityFrame;

  /**
   * -1 means no child has been chosen yet; the first showChild call only records the index.
   */
  private int displayedChild = -1;

  private final Animation fadeIn;
  private final Animation fadeOut;

  public KeyguardHostViewBase(Context context, HostCallback callback) {
    super(context);

    this.context = context;

    this.background = new View(context);
    // A hardware layer lets the background's alpha animations render on the GPU.
    background.setLayerType(LAYER_TYPE_HARDWARE, null);

    this.switcher = new ViewSwitcher(context);

    this.appServices = RoshanApplication.getInstance();
    this.callback = callback;

    fadeIn = new AlphaAnimation(0, 1);
    fadeIn.setDuration(200);
    fadeOut = new AlphaAnimation(1, 0);
    fadeOut.setDuration(200);
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onInflate() {
    // Added before the switcher, so the FrameLayout draws the frames over the background.
    addView(background);
    addView(switcher);
    mainFrame = createMainFrame();
    switcher.addView(mainFrame, 0);
    mainFrame.onAttach();

    securityFrame = createSecurityFrame();
    switcher.addView(securityFrame, 1);
    securityFrame.onAttach();

    // Taking focus lets this view receive key events, which onKeyDown needs for the back key.
    setFocusableInTouchMode(true);
    requestFocus();
  }

  public void onDetach() {
    switcher.removeView(mainFrame);
    mainFrame.onDetach();

    switcher.removeView(securityFrame);
    securityFrame.onDetach();
  }

  public void onDismiss() {
  }

  public void onHide() {
  }

  public final void showChild(int child, boolean fade) {
    if (fade) {
      switcher.setInAnimation(fadeIn);
      switcher.setOutAnimation(fadeOut);
    } else {
      switcher.setInAnimation(null);
      switcher.setOutAnimation(null);
    }

    // The new frame gets onShow before the previous one gets onHide; both are looked up among the
    // switcher's children by index.
    if (displayedChild != -1) {
      switcher.setDisplayedChild(child);
      ((KeyguardFrame) switcher.getChildAt(child)).onShow();
      ((KeyguardFrame) switcher.getChildAt(displayedChild)).onHide();
    }
    this.displayedChild = child;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        // event type 13: back key pressed
        RoshanApplication.getInstance().getEventBus().register(
            new KeyguardEvent(13, null));
        // Back from the security frame returns to the main frame with a fade; the event still
        // passes to super.
        if (displayedChild == 1) {
          showChild(0, true);
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  protected abstract KeyguardFrame createMainFrame();

  protected abstract KeyguardFrame createSecurityFrame();

  public interface HostCallback {

    void onUnlock();

    void showDialog(String title, String message, Runnable fallbackOnClickCallback);
  }
}
