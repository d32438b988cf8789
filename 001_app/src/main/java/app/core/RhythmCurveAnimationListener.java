/*
 * Animator update listener that drives a chart's animation: each frame sets an eased progress,
 * rebuilds the points and requests a redraw.
 */
package app.core;

import android.animation.ValueAnimator;

import com.brarofen.roshan.ui.widget.view.RhythmCurveChartView;

public class RhythmCurveAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  final RhythmCurveChartView view;

  public RhythmCurveAnimationListener(RhythmCurveChartView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float progress = (Float) animation.getAnimatedValue();
    // Cubing eases in: progress 0.5 becomes 0.125, so the motion starts slowly and speeds up.
    RhythmCurveChartView.setAnimationProgress(view, progress * progress * progress);
    RhythmCurveChartView.rebuildPoints(view);
    view.invalidate();
  }
}
