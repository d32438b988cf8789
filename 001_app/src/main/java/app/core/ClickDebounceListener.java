/*
 * Handles a click on the music player's close control by running its delete actions and hiding it,
 * with music kept disabled for two seconds.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class ClickDebounceListener implements View.OnClickListener {
    final KeyguardMainFrame owner;
    ClickDebounceListener(KeyguardMainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.musicPlayer.invokeDeleteActions();
        // Stays true until ClickDebounceResetRunnable runs on the main thread 2000 ms later.
        owner.musicDisabled = true;
        final Handler debouncer = new Handler(Looper.getMainLooper());
        debouncer.postDelayed(new ClickDebounceResetRunnable(this), 2000);
        owner.hideMusicPlayer();
    }
}
