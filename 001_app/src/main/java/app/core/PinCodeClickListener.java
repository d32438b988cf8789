/*
 * Handles taps on a four-digit PIN pad. A backspace view removes the last digit, and every other
 * key adds the first character of its String tag. The editor's pin array, pin index (0 to 4) and
 * row of indicator images are kept in step. The edit event listener, when present, is told after
 * each change. In UNLOCK mode the backspace icon shows whether any digit is held.
 */
package app.core;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.keyguard.PinCodeEditor;

public class PinCodeClickListener implements View.OnClickListener {

    final PinCodeEditor editor;
    
    public PinCodeClickListener(PinCodeEditor _editor) {
        editor = _editor;
    }
    
    @Override
    public void onClick(View v) {
        // The flags skip the view and system haptic settings, so only the editor's own tactile
        // setting decides.
        if (PinCodeEditor.isTactileFeedbackEnabled(editor)) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (v.getId() == R.id.backspace) {
            // Stepping back deactivates the indicator at the new index. The old character stays in
            // the array until a later digit overwrites it.
            if (PinCodeEditor.getPinIndex(editor) > 0) {
                PinCodeEditor.decrementPinIndex(editor);
                ImageView image = (ImageView) PinCodeEditor.getCodeLayout(editor).getChildAt(PinCodeEditor.getPinIndex(editor));
                image.setActivated(false);
            } else {
                // With nothing entered, only UNLOCK mode reports onPinCompleted.
                if (PinCodeEditor.EditorMode.UNLOCK.equals(PinCodeEditor.getEditorMode(editor))) {
                    if (PinCodeEditor.getEditEventListener(editor) != null) {
                        PinCodeEditor.getEditEventListener(editor).onPinCompleted();
                    }
                }
            }
        } else if (PinCodeEditor.getPinIndex(editor) < 4) {
            // Taps after four digits are ignored. The key's tag must be a String, and only its
            // first character is stored.
            PinCodeEditor.getPin(editor)[PinCodeEditor.getPinIndex(editor)] = ((String)v.getTag()).charAt(0);
            ImageView image = (ImageView) PinCodeEditor.getCodeLayout(editor).getChildAt(PinCodeEditor.getPinIndex(editor));
            image.setActivated(true);
            PinCodeEditor.incrementPinIndex(editor);
            if (PinCodeEditor.getEditEventListener(editor) != null) {
                // While fewer than four digits are held, onBackspace is called. The fourth digit
                // instead sends the whole pin array as a String to onDigitEntered.
                if (PinCodeEditor.getPinIndex(editor) < 4) {
                    PinCodeEditor.getEditEventListener(editor).onBackspace();
                } else {
                    String code = new String(PinCodeEditor.getPin(editor));
                    PinCodeEditor.getEditEventListener(editor).onDigitEntered(code);
                }
            }
        }
        // The backspace icon is active only while at least one digit is held.
        if (PinCodeEditor.EditorMode.UNLOCK.equals(PinCodeEditor.getEditorMode(editor))) {
            if (PinCodeEditor.getPinIndex(editor) == 0) {
                PinCodeEditor.getBackspaceIcon(editor).setActivated(false);
            } else {
                PinCodeEditor.getBackspaceIcon(editor).setActivated(true);
            }
        }
    }
    
}
