/*
 * Handles PIN editor events for the PIN guard: each reported entry is hashed with MD5 and compared
 * with the stored "password_md5" value, and a completed PIN posts event code 13 on the event bus.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.keyguard.PinCodeEditor;

class PinEditListener implements PinCodeEditor.EditEventListener {

    final PinGuard guard;

    PinEditListener(PinGuard guard) {
        this.guard = guard;
    }

    @Override
    public void onPinCompleted() {
        guard.app.getEventBus().postEvent(
                new IntObjectTuple(13, null));
    }

    @Override
    public void onBackspace() {
    }

    @Override
    public void onDigitEntered(String pin) {
        String enteredMd5 = StringUtils.md5Hex(pin);
        String pinMd5 = guard.app.getLocalConfigStore()
                .getString("password_md5", "");
        if (TextUtils.equals(enteredMd5, pinMd5)) {
            guard.onSuccess();
        } else {
            // On a mismatch, the editor is cleared and shaken, the error title is shown and a
            // failure is counted toward the lockout.
            guard.pinEditor.reset();
            guard.pinEditor.showErrorShake();
            guard.titleSwitcher.setText(guard.context.getResources().getString(
                    R.string.pin_code_guard_hint_error));
            guard.recordFailure();
        }
    }
}
