/*
 * PIN entry frame: inflates its layout, puts the editor in unlock mode and hands its events to a
 * PinEditListener. The title and the editor's enabled state follow the base class's reset and
 * lockout callbacks. Tactile feedback follows the "pw_vibration_feedback" setting, which defaults
 * to on.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.keyguard.PinCodeEditor;
import com.brarofen.roshan.ui.widget.view.FadeTextSwitcher;

public final class PinGuard extends LockoutGuard {

    private PinCodeEditor.EditEventListener editListener = new PinEditListener(this);

    /**
     * Package-visible so PinEditListener can show errors and clear input.
     */
    FadeTextSwitcher titleSwitcher;
    PinCodeEditor pinEditor;
    private View rootView;

    public PinGuard(Context context, LockScreenHost host) {
        super(context, host);
        rootView = View.inflate(context, R.layout.keyguard_pincode_guard, null);
        titleSwitcher = (FadeTextSwitcher) rootView.findViewById(R.id.title);
        pinEditor = (PinCodeEditor) rootView.findViewById(R.id.pin_editor);
        pinEditor.setOnEditEventListener(editListener);
        pinEditor.setEditorMode(PinCodeEditor.EditorMode.UNLOCK);
    }

    @Override
    protected void onReset() {
        // Same state as after a lockout ends: default title, input enabled and empty.
        titleSwitcher.setText(context.getResources().getString(R.string.pin_code_guard_title));
        pinEditor.setEnabled(true);
        pinEditor.reset();
    }

    @Override
    protected void onLockoutStart() {
        titleSwitcher.setText(context.getResources().getString(R.string.pin_code_guard_hint_restrict));
        // The editor is only disabled here; its contents are cleared when the lockout ends.
        pinEditor.setEnabled(false);
    }

    @Override
    protected void onLockoutEnd() {
        titleSwitcher.setText(context.getResources().getString(R.string.pin_code_guard_title));
        pinEditor.setEnabled(true);
        pinEditor.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        pinEditor.setTactileFeedbackEnabled(
                app.getLocalConfigStore().getBoolean("pw_vibration_feedback", true));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean handleKey(int keyCode) {
        return false;
    }

}
