/*
 * When the animation ends, the panel's bottom background is set to GONE, so it neither draws nor
 * takes up layout space.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.ui.widget.view.DailyInfoPanel;

public class PanelHideListener extends AnimatorListenerAdapter {
    final DailyInfoPanel panel;

    public PanelHideListener(DailyInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.getBottomBackground().setVisibility(View.GONE);
    }
}
