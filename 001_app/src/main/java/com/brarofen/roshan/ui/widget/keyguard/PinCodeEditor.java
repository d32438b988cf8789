/*
 * Provides a four-digit PIN entry widget made of a row of indicator images, a key grid and a
 * backspace button. Each grid key shares one PinCodeClickListener, which reads and changes this
 * editor's pin buffer, index, mode, views and listener through the public static accessors below.
 * The listener reports progress to the EditEventListener. The owner sets the listener and the
 * editor mode, calls showErrorShake on a wrong PIN, and calls reset to start over. The editor mode
 * also drives the activated state of the backspace icon.
 */
package com.brarofen.roshan.ui.widget.keyguard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.roshan.R;

import app.core.PinCodeClickListener;

public class PinCodeEditor extends FrameLayout {

  public interface EditEventListener {
    void onBackspace();

    void onDigitEntered(String key);

    void onPinCompleted();
  }

  public enum EditorMode {
    UNLOCK,
    CONFIG
  }

  /**
   * Sets the size of the pin buffer, so the index the accessors move should stay within 0 to 3
   * when writing into it.
   */
  private static final int PIN_LENGTH = 4;
  private LinearLayout codeLayout;
  private GridLayout keyboardGrid;
  private ImageView backspaceIcon;
  private FrameLayout backspaceButton;
  private EditEventListener editEventListener;
  private char[] pin = new char[PIN_LENGTH];
  /**
   * Position of the next digit in pin. Only the static accessors and reset change it, and reset
   * does not clear the stored characters, which are overwritten on the next entry.
   */
  private int pinIndex = 0;
  private EditorMode editorMode;
  private boolean tactileFeedbackEnabled = true;

  /**
   * Created during field initialization, before any constructor runs initViews, so it is ready
   * when initViews attaches it to the keys.
   */
  private OnClickListener keyClickListener = new PinCodeClickListener(this);

  // Accessors used by the key click listener
  public static EditEventListener getEditEventListener(PinCodeEditor editor) {
    return editor.editEventListener;
  }

  public static char[] getPin(PinCodeEditor editor) {
    return editor.pin;
  }

  /** Returns the current index, then increments it. */
  public static int incrementPinIndex(PinCodeEditor editor) {
    return editor.pinIndex++;
  }

  public static boolean isTactileFeedbackEnabled(PinCodeEditor editor) {
    return editor.tactileFeedbackEnabled;
  }

  public static int getPinIndex(PinCodeEditor editor) {
    return editor.pinIndex;
  }

  /** Returns the current index, then decrements it. */
  public static int decrementPinIndex(PinCodeEditor editor) {
    return editor.pinIndex--;
  }

  public static LinearLayout getCodeLayout(PinCodeEditor editor) {
    return editor.codeLayout;
  }

  public static ImageView getBackspaceIcon(PinCodeEditor editor) {
    return editor.backspaceIcon;
  }

  public static EditorMode getEditorMode(PinCodeEditor editor) {
    return editor.editorMode;
  }

  public PinCodeEditor(Context context) {
    super(context);
    initViews();
  }

  public PinCodeEditor(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public PinCodeEditor(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.keyguard_pincode_editor, this, true);
    codeLayout = (LinearLayout) findViewById(R.id.code);
    keyboardGrid = (GridLayout) findViewById(R.id.keyboard);
    backspaceIcon = (ImageView) findViewById(R.id.backspace_iv);
    backspaceButton = (FrameLayout) findViewById(R.id.backspace);
    // Each key is as wide as a third of the shorter screen side, but never wider than
    // pin_code_key_size. For example, on a 1080x1920 screen the value is 1080 / 3 = 360 px, and it
    // drops to the dimension if that is smaller.
    int ideaSize = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / 3;
    ideaSize = Math.min(ideaSize, (int) getResources().getDimension(R.dimen.pin_code_key_size));
    for (int i = 0; i < keyboardGrid.getChildCount(); i++) {
      ViewGroup.LayoutParams params = keyboardGrid.getChildAt(i).getLayoutParams();
      // The params object is changed in place and not reassigned, so the width takes effect on the
      // next layout pass.
      params.width = ideaSize;
      keyboardGrid.getChildAt(i).setOnClickListener(keyClickListener);
    }
  }

  public void setOnEditEventListener(EditEventListener listener) {
    this.editEventListener = listener;
  }

  public void showErrorShake() {
    // Moves the code row sideways through decreasing offsets and ends at 0, so the row settles
    // back in place.
    ObjectAnimator shake = ObjectAnimator.ofFloat(codeLayout, "translationX",
        0, 25, -25, 25, -25, 15, -15, 6, -6, 0);

    shake.start();
    Vibrator vb = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    // Vibrates with no initial delay for 200 ms, and the -1 means the pattern does not repeat.
    vb.vibrate(new long[]{0L, 200L}, -1);
  }

  public void reset() {
    pinIndex = 0;
    for (int i = 0; i < codeLayout.getChildCount(); i++) {
      ((ImageView) codeLayout.getChildAt(i)).setActivated(false);
    }
    // In CONFIG mode the backspace icon is left activated, matching what setEditorMode set.
    if(EditorMode.UNLOCK.equals(editorMode)) {
      backspaceIcon.setActivated(false);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Disables the individual keys as well, since disabling the FrameLayout alone would not stop
    // their click listeners.
    for (int i = 0; i < keyboardGrid.getChildCount(); i++) {
      keyboardGrid.getChildAt(i).setEnabled(enabled);
    }
    backspaceButton.setEnabled(enabled);
  }

  public void setEditorMode(EditorMode editorMode) {
    this.editorMode = editorMode;
    if(EditorMode.CONFIG.equals(editorMode)) {
      backspaceIcon.setActivated(true);
    } else {
      backspaceIcon.setActivated(false);
    }
  }

  public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
    this.tactileFeedbackEnabled = tactileFeedbackEnabled;
  }
}
