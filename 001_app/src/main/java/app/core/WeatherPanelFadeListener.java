package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.ui.widget.view.DailyWeatherPanel;

/**
 * When the fade ends, the target view is shown if it was hidden. If the alarm text is visible, it
 * and the divider fade in from 0 over 100 ms. The faded view is then made invisible but keeps its
 * layout space.
 */
public class WeatherPanelFadeListener extends AnimatorListenerAdapter {
    final DailyWeatherPanel panel;
    final View view;

    public WeatherPanelFadeListener(DailyWeatherPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (DailyWeatherPanel.getTargetViewOf(panel).getVisibility() != View.VISIBLE) {
            DailyWeatherPanel.getTargetViewOf(panel).setVisibility(View.VISIBLE);
            if (DailyWeatherPanel.getAlarmTextOf(panel).getVisibility() == View.VISIBLE) {
                DailyWeatherPanel.getAlarmTextOf(panel).setAlpha(0.0f);
                DailyWeatherPanel.getDividerOf(panel).setAlpha(0.0f);
                DailyWeatherPanel.getAlarmTextOf(panel).animate().alpha(1.0f).setDuration(100);
                DailyWeatherPanel.getDividerOf(panel).animate().alpha(1.0f).setDuration(100);
            }
        }
        view.setVisibility(View.INVISIBLE);
    }
}
