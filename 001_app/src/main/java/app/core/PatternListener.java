/*
 * Checks a finished pattern by comparing the MD5 hex of its encoded form with the stored
 * "password_md5" value.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.keyguard.PatternLockView;

import java.util.List;

class PatternListener implements PatternLockView.OnPatternListener {

    final PatternGuard guard;

    PatternListener(PatternGuard guard) {
        this.guard = guard;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternProgress(List<PatternLockView.Cell> pattern) {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternComplete(List<PatternLockView.Cell> pattern) {
        String md5 = StringUtils.md5Hex(PatternEncoder.encode(pattern));
        if (TextUtils.equals(md5, guard.app.getLocalConfigStore().getString("password_md5", ""))) {
            guard.onSuccess();
        } else {
            // A wrong pattern is shown as an error, and input stays frozen until the retry
            // runnable or the lockout end clears it.
            guard.patternLock.setDisplayMode(PatternLockView.DisplayMode.Wrong);
            guard.patternLock.setEnabled(false);
            guard.titleSwitcher.setText(guard.context.getResources().getString(
                    R.string.pattern_guard_hint_error));
            // Recorded before the check below, so the fifth failure starts a lockout and no retry
            // is scheduled that would re-enable input; the lockout title then replaces the error
            // title.
            guard.recordFailure();
            if (!guard.isLockedOut()) {
                guard.patternLock.postDelayed(new PatternRetryRunnable(this), 1000);
            }
        }
    }
}
