/*
 * Back-button handler for the pattern guard: it plays a key haptic when "pw_vibration_feedback" is
 * on (default true), ignoring system and view haptic settings. It then posts an event with code 13
 * and no payload on the app event bus.
 */
package app.core;

import android.view.HapticFeedbackConstants;
import android.view.View;

class PatternGuardClickListener implements View.OnClickListener {

    final PatternGuard guard;

    PatternGuardClickListener(PatternGuard guard) {
        this.guard = guard;
    }

    @Override
    public void onClick(View v) {
        if (guard.app.getLocalConfigStore()
                .getBoolean("pw_vibration_feedback",
                        true)) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        guard.app.getEventBus().postEvent(
                new IntObjectTuple(13, null));
    }
}
