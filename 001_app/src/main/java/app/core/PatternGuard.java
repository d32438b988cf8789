/*
 * Pattern lock frame: inflates its layout, hands completed patterns to a PatternListener for
 * checking and routes the back button to a PatternGuardClickListener. The title and the lock
 * view's enabled state follow the base class's reset and lockout callbacks. The lock view's
 * tactile feedback follows the "pw_vibration_feedback" setting, which defaults to on.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.keyguard.PatternLockView;
import com.brarofen.roshan.ui.widget.view.FadeTextSwitcher;

public final class PatternGuard extends LockoutGuard {

    private PatternLockView.OnPatternListener patternListener = new PatternListener(this);

    /**
     * Package-visible so the listener and the retry runnable can update the title and the lock
     * view.
     */
    FadeTextSwitcher titleSwitcher;
    PatternLockView patternLock;
    private View backButton;
    private View rootView;

    public PatternGuard(Context context, LockScreenHost host) {
        super(context, host);
        rootView = View.inflate(context, R.layout.keyguard_pattern_guard, null);
        titleSwitcher = (FadeTextSwitcher) rootView.findViewById(R.id.title);
        patternLock = (PatternLockView) rootView.findViewById(R.id.pattern_lock);
        patternLock.setOnPatternListener(patternListener);
        backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new PatternGuardClickListener(this));
    }

    @Override
    protected void onLockoutStart() {
        // The lock view is disabled and cleared, so no pattern can be drawn until onLockoutEnd.
        titleSwitcher.setText(context.getResources().getString(R.string.pattern_guard_hint_restrict));
        patternLock.setEnabled(false);
        patternLock.clearPattern();
    }

    @Override
    protected void onLockoutEnd() {
        titleSwitcher.setText(context.getResources().getString(R.string.pattern_code_title_setting));
        patternLock.setEnabled(true);
        patternLock.clearPattern();
    }

    @Override
    protected void onReset() {
        // Same state as after a lockout ends: default title, input enabled, no pattern shown.
        titleSwitcher.setText(context.getResources().getString(R.string.pattern_code_title_setting));
        patternLock.setEnabled(true);
        patternLock.clearPattern();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so a changed setting applies the next time the frame is shown.
        patternLock.setTactileFeedbackEnabled(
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
