/*
 * Tells the callback that the panel is hidden as soon as the attached animation starts rather than
 * when it ends. A null callback is skipped.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.ui.widget.view.DailyInfoPanel;

public class PanelStartListener extends AnimatorListenerAdapter {
    final DailyInfoPanel panel;
    final DailyInfoPanel.Callback callback;

    public PanelStartListener(DailyInfoPanel panel, DailyInfoPanel.Callback callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onHidden();
        }
    }
}
