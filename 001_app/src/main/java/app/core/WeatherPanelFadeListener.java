/*
 * When a fade animation ends, this shows the weather panel's target view in place of the given
 * view.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.ui.widget.view.DailyWeatherPanel;

public class WeatherPanelFadeListener extends AnimatorListenerAdapter {
    final DailyWeatherPanel panel;
    final View view;

    public WeatherPanelFadeListener(DailyWeatherPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only a hidden target is switched on. If the alarm text is visible, it and the divider
        // start at alpha 0 and fade in over 100 ms.
        if (panel.getTargetView().getVisibility() != View.VISIBLE) {
            panel.getTargetView().setVisibility(View.VISIBLE);
            if (panel.getAlarmText().getVisibility() == View.VISIBLE) {
                panel.getAlarmText().setAlpha(0.0f);
                panel.getDivider().setAlpha(0.0f);
                panel.getAlarmText().animate().alpha(1.0f).setDuration(100);
                panel.getDivider().animate().alpha(1.0f).setDuration(100);
            }
        }
        // INVISIBLE keeps the faded view's space in the layout.
        view.setVisibility(View.INVISIBLE);
    }
}
