/*
 * Builds a four-slot PIN entry widget by inflating a layout of code indicators, a key grid and a
 * backspace button, then sizing every key and attaching one shared click listener to all of them.
 * Entry state lives in the pinCode array and the pinLength counter, and the static accessors hand
 * that state, the views, the mode and the event listener to the listener, which receives this
 * editor at construction. Callers pick a mode with setEditorMode and register an
 * OnEditEventListener. They call showError to shake the indicators and vibrate, and reset to clear
 * the count and the indicators.
 */
package com.brarofen.roshan.ui.widget.security;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.roshan.R;

import app.model.KeyClickListener;

public class PinCodeEditor
    extends FrameLayout {

  public static enum EditorMode {
    UNLOCK,
    CONFIG
  }

  private GridLayout keyboard;

  private EditorMode mode;

  private FrameLayout backspace;

  private LinearLayout codeLayout;

  private ImageView backspaceIcon;

  private OnEditEventListener editEventListener;

  /**
   * Holds up to four entered characters, and pinLength counts how many are valid; reset only
   * zeroes the count and leaves the characters in place.
   */
  private char[] pinCode = new char[4];

  private int pinLength = 0;

  private View.OnClickListener keyClickListener = new KeyClickListener(this);

  // Accessors used by the key click listener.
  public static char[] getPinCode(PinCodeEditor editor) {
    return editor.pinCode;
  }

  /**
   * Post-increment returns the count before the step, so with pinLength 2 the caller gets 2, the
   * index of the next free slot, and the field becomes 3.
   */
  public static int incrementPinLength(PinCodeEditor editor) {
    return editor.pinLength++;
  }

  public static ImageView getBackspaceIcon(PinCodeEditor editor) {
    return editor.backspaceIcon;
  }

  public static int getPinLength(PinCodeEditor editor) {
    return editor.pinLength;
  }

  /**
   * Also post-decrement: with pinLength 3 it returns 3 and leaves the field at 2.
   */
  public static int decrementPinLength(PinCodeEditor editor) {
    return editor.pinLength--;
  }

  public static LinearLayout getCodeLayout(PinCodeEditor editor) {
    return editor.codeLayout;
  }

  public static EditorMode getMode(PinCodeEditor editor) {
    return editor.mode;
  }

  public static OnEditEventListener getEditEventListener(PinCodeEditor editor) {
    return editor.editEventListener;
  }

  public PinCodeEditor(Context context) {
    super(context);
    initViews();
  }

  public PinCodeEditor(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public PinCodeEditor(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {

    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.keyguard_pincode_editor, this, true);
    codeLayout = (LinearLayout) findViewById(R.id.code);
    keyboard = (GridLayout) findViewById(R.id.keyboard);
    backspaceIcon = (ImageView) findViewById(R.id.backspace_iv);
    backspace = (FrameLayout) findViewById(R.id.backspace);

    // Key width is a third of the shorter screen side, capped by the pin_code_key_size dimension;
    // on a 1080x1920 screen that is 360px unless the dimension is smaller.
    float minSize = (float) Math.min(getResources().getDisplayMetrics().widthPixels, getResources()
        .getDisplayMetrics().heightPixels) / 3;
    minSize = Math.min(minSize, getResources().getDimension(R.dimen.pin_code_key_size));
    for (int i = 0; i < keyboard.getChildCount(); i++) {
      View view = keyboard.getChildAt(i);
      view.getLayoutParams().width = (int) minSize;
      view.setOnClickListener(keyClickListener);
    }
  }

  public void setOnEditEventListener(OnEditEventListener listener) {
    editEventListener = listener;
  }

  public final void showError() {
    ObjectAnimator
        .ofFloat(
            codeLayout,
            "translationX",
            new float[] {0, 25, -25, 25, -25, 15, -15, 6, -6, 0}).start();
    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    // The pattern {0, 200} means no delay and then 200ms of vibration, and repeat index -1 plays
    // it once.
    vibrator.vibrate(new long[] {0, 200}, -1);
  }

  public final void reset() {
    pinLength = 0;
    for (int i = 0; i < codeLayout.getChildCount(); i++) {
      ImageView imageView = (ImageView) codeLayout.getChildAt(i);
      imageView.setActivated(false);
    }
    if (EditorMode.UNLOCK.equals(mode)) {
      backspaceIcon.setActivated(false);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (int i = 0; i < keyboard.getChildCount(); i++) {
      keyboard.getChildAt(i).setEnabled(enabled);
    }
    backspace.setEnabled(enabled);
  }

  public void setEditorMode(EditorMode mode) {
    this.mode = mode;
    if (EditorMode.CONFIG.equals(mode)) {
      backspaceIcon.setActivated(true);
    } else {
      backspaceIcon.setActivated(false);
    }
  }

  public static interface OnEditEventListener {

    public void onPinEntered(String pinCode);

    public void onEditCancel();
  }
}
