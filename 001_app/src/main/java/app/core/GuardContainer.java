/*
 * Pager holding three guard frames and showing the one chosen by the "secure_mode" setting: index
 * 0 is the blank guard, 1 the PIN guard and 2 the pattern guard. The choice is re-applied on
 * create, on pause, on a change to that key and on unlock events other than type 2. Each event is
 * then forwarded to the frame currently shown.
 */
package app.core;

import android.content.Context;

import com.brarofen.roshan.application.RoshanApplication;

public class GuardContainer extends SwitcherFramePager {

    /**
     * Registered in onCreate2 and removed in onDestroy, so setting changes stop reaching a
     * destroyed container.
     */
    private LocalConfigStore.KeyChangeListener secureModeListener =
            new SecureModeListener(this);

    public GuardContainer(Context context, LockScreenHost host) {
        super(context, host);
        addFrame(new BlankGuard(context, host));
        addFrame(new PinGuard(context, host));
        addFrame(new PatternGuard(context, host));
    }

    @Override
    public void onCreate2() {
        super.onCreate2();
        applySecureMode();
        app.getLocalConfigStore()
                .addListener(secureModeListener);
    }

    @Override
    public void onDestroy() {
        app.getLocalConfigStore()
                .removeListener(secureModeListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        applySecureMode();
    }

    @Override
    public void onEvent(UnlockAction event) {
        // Type 2 events switch to the blank frame instead of the configured guard; other types
        // re-apply the setting.
        if (event.type == 2) {
            showFrame(0, false);
        } else {
            applySecureMode();
        }
        if (currentIndex != -1) {
            frames.get(currentIndex).onEvent(event);
        }
    }

    @Override
    public boolean handleKey(int keyCode) {
        return false;
    }

    @Override
    public void postRunnable(final Runnable runnable) {
        host.postRunnable(runnable);
    }

    @Override
    public void postLabeledRunnable(String key, String value, Runnable runnable) {
        host.postLabeledRunnable(key, value, runnable);
    }

    final void applySecureMode() {
        // Mode 1 shows the PIN guard and 2 the pattern guard; 0, a missing key or any other value
        // shows the blank guard.
        switch (RoshanApplication.getProcessConfig()
                .getLocalConfigStore()
                .getInt("secure_mode", 0)) {
            case 1:
                showFrame(1, false);
                break;
            case 2:
                showFrame(2, false);
                break;
            default:
                showFrame(0, false);
        }
    }
}
