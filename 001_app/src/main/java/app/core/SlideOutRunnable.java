/*
 * Slides an item view off to the left by the recycler view's full width. At the same time it runs
 * the recycler view's AlphaEvaluator from the item's current alpha to 0. Both take 300 ms, so they
 * finish together.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

public class SlideOutRunnable implements Runnable {
  final RSRecyclerView recyclerView;
  final View view;

  public SlideOutRunnable(RSRecyclerView recyclerView, View view) {
    this.recyclerView = recyclerView;
    this.view = view;
  }

  @Override
  public void run() {
    view.animate().translationX(-recyclerView.getWidth()).setDuration(300);
    ValueAnimator anim = ObjectAnimator.ofObject(recyclerView.new AlphaEvaluator(view, null), RSRecyclerView.getItemAlpha(recyclerView, view), 0f);
    anim.setDuration(300);
    anim.start();
  }
}
