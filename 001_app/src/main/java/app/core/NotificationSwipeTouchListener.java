/*
 * Turns horizontal swipes on notification rows into drag, dismiss or snap-back gestures, with all
 * gesture state kept in static fields of the given RSRecyclerView. onInterceptTouchEvent records
 * the down point and the touched holder. Once a move passes touch slop horizontally on an item
 * whose isClearable returns false, it claims the stream and sets drag state 1. onTouchEvent acts
 * only in state 1: moves translate and fade rows, and up or cancel picks a dismiss, right-drag or
 * snap-back outcome from velocity and distance. Dismiss and snap-back set state 2 and animate for
 * 200 ms.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NotificationSwipeTouchListener implements RecyclerView.OnItemTouchListener
{

  /**
   * Holds every piece of shared drag state; SwipeUpdateListener reads it through this field too.
   */
  final RSRecyclerView recyclerView;

  public NotificationSwipeTouchListener(RSRecyclerView recyclerView)
  {
    this.recyclerView = recyclerView;
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event)
  {
    // No swipe starts while the list itself is scrolling or settling.
    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
    {
      return false;
    }
    // While state 2 is set by a running dismiss or snap-back animation, every event is claimed, so
    // no new gesture can start.
    if (RSRecyclerView.getDragState(recyclerView) == 2)
    {
      return true;
    }
    switch (MotionEventCompat.getActionMasked(event))
    {
    case MotionEvent.ACTION_DOWN:
    {
      // Velocity tracking restarts on each down, so a fling is measured over this gesture only.
      RSRecyclerView.resetVelocityTrackerOf(recyclerView);
      RSRecyclerView.getVelocityTracker(recyclerView).addMovement(event);
      View child;
      child = RSRecyclerView.hitTestChild(recyclerView, event);
      // The down point's raw X goes to setSwipeOffset and its raw Y to setTouchDownX; the move
      // branch subtracts them in the same pairing.
      RSRecyclerView.setSwipeOffset(recyclerView, event.getRawX());
      RSRecyclerView.setTouchDownX(recyclerView, event.getRawY());
      RSRecyclerView.setDraggingHolder(recyclerView,
                        (NotificationViewHolder)recyclerView
                                                            .getChildViewHolder(child));
      // A holder with adapter position -1, which RecyclerView uses for no position, is not kept as
      // the drag target.
      if ((RSRecyclerView.getDraggingHolder(recyclerView) != null)
          && (RSRecyclerView.getDraggingHolder(recyclerView).getAdapterPosition() == -1))
      {
        RSRecyclerView.setDraggingHolder(recyclerView, null);
      }
      break;
    }
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
    {
      // Up or cancel without a claimed drag clears the holder, so a later move cannot start a drag
      // on a stale row.
      RSRecyclerView.setDraggingHolder(recyclerView, null);
      break;
    }
    case MotionEvent.ACTION_MOVE:
    {
      RSRecyclerView.getVelocityTracker(recyclerView).addMovement(event);

      final float dx = event.getRawX() - RSRecyclerView.getSwipeOffset(recyclerView);
      final float dy = event.getRawY() - RSRecyclerView.getTouchDownX(recyclerView);

      // A drag starts only from state 0, with a holder, when horizontal travel beats both the
      // touch slop and the vertical travel. With slop 16, dx 20 and dy 8 start a drag, but dx 20
      // and dy 25 do not.
      if ((RSRecyclerView.getDraggingHolder(recyclerView) != null) && (RSRecyclerView.getDragState(recyclerView) == 0)
          && (Math.abs(dx) > RSRecyclerView.getTouchSlop(recyclerView))
          && (Math.abs(dx) > Math.abs(dy)))
      {
        // The holder can lose its adapter position between the down and this move.
        if (RSRecyclerView.getDraggingHolder(recyclerView).getAdapterPosition() == -1)
        {
          RSRecyclerView.setDraggingHolder(recyclerView, null);
          break;
        }
        RSItem draggedItem = RSRecyclerView.getDraggingHolder(recyclerView).getData();
        // Only items whose isClearable returns false start a drag here; for any other item the
        // move falls through and returns false.
        if (!draggedItem.isClearable())
        {
          RSRecyclerView.applyDragState(recyclerView, 1);
          // Resetting the reference point where slop is crossed makes the translation start at
          // zero instead of jumping by the slop distance.
          RSRecyclerView.setSwipeOffset(recyclerView, event.getRawX());
          RSRecyclerView.setTouchDownX(recyclerView, event.getRawY());
          RSRecyclerView.getDragListener(recyclerView).onItemDragStarted(draggedItem);
          // Keeps parent views from taking the stream once the drag is claimed.
          recyclerView.requestDisallowInterceptTouchEvent(true);
          return true;
        }
      }
      break;
    }
    }

    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent event)
  {
    // Only a drag claimed by onInterceptTouchEvent, in state 1, is handled; events in any other
    // state are ignored.
    if (RSRecyclerView.getDragState(recyclerView) != 1)
    {
      return;
    }

    final int width = recyclerView.getWidth();

    RSRecyclerView.getVelocityTracker(recyclerView).addMovement(event);

    float dx = event.getRawX() - RSRecyclerView.getSwipeOffset(recyclerView);
    // The item is captured here and passed to the later removal, drag and end callbacks.
    final RSItem draggingItem = RSRecyclerView.getDraggingHolder(recyclerView).getData();

    switch (event.getActionMasked())
    {
    case MotionEvent.ACTION_MOVE:
      if (dx > 0)
      {
        // Right swipes stop at width/3, an integer division, and the excess goes to
        // onDragStateChanged. Width 900 with dx 400 gives pull 100 and translation 300.
        if (dx > width / 3)
        {
          RSRecyclerView.getDragListener(recyclerView).onDragStateChanged((int)dx - width / 3);
          dx = width / 3;
        }
        else
        {
          RSRecyclerView.getDragListener(recyclerView).onDragStateChanged(0);
        }
        // Direction 2 is reported for rightward movement; the other branch reports 1 for leftward
        // or zero movement.
        RSRecyclerView.getDragListener(recyclerView).onDragMoved(RSRecyclerView.getSwipeRatio(recyclerView, RSRecyclerView.getDraggingHolder(recyclerView).itemView),
                               2);
        RSRecyclerView.getDraggingHolder(recyclerView).itemView.setTranslationX(dx);
        // Every other visible row fades as the drag moves right, clamped to [0.5, 1]. With width
        // 900 and dx 300, alpha is 1 - 300/900 = 0.667.
        for (int i = 0; i < recyclerView.getChildCount(); i++)
        {
          View child = recyclerView.getChildAt(i);
          NotificationViewHolder childHolder = (NotificationViewHolder)recyclerView
                                                                                      .getChildViewHolder(child);
          if (childHolder != RSRecyclerView.getDraggingHolder(recyclerView))
          {
            final float alpha = Math.max(0.5f, Math.min(1.0f, 1.0f - Math.abs(dx) / width));
            RSRecyclerView.setItemAlpha(recyclerView, child, alpha);
          }
        }
      }
      else
      {
        RSRecyclerView.getDragListener(recyclerView).onDragMoved(RSRecyclerView.getSwipeRatio(recyclerView, RSRecyclerView.getDraggingHolder(recyclerView).itemView),
                               1);
        RSRecyclerView.getDraggingHolder(recyclerView).itemView.setTranslationX(dx);
        // A left drag fades the row itself in two stages: down to 0.5 by a third of the width,
        // then toward 0. With width 900, dx -200 gives 1 - 300/900 = 0.667, and dx -450 gives 0.5
        // - (450 - 300)/900 * 0.667 ≈ 0.389.
        if (Math.abs(dx) < width / 3)
        {
          RSRecyclerView.setItemAlpha(recyclerView, RSRecyclerView.getDraggingHolder(recyclerView).itemView, Math.max(0.5f,
                  Math.min(1.0f, 1.0f - (Math.abs(dx) * 1.5f) / width)));
        }
        else
        {
          RSRecyclerView.setItemAlpha(recyclerView, RSRecyclerView.getDraggingHolder(recyclerView).itemView, Math.max(0.0f,
                  Math.min(0.5f, 0.5f - (Math.abs(dx) - width / 3) / width * 0.667f)));
        }
      }
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:

      // Units of 1000 make the velocities pixels per second.
      RSRecyclerView.getVelocityTracker(recyclerView).computeCurrentVelocity(1000);
      final float velocityX = RSRecyclerView.getVelocityTracker(recyclerView).getXVelocity();
      final float velocityY = RSRecyclerView.getVelocityTracker(recyclerView).getYVelocity();
      final boolean dragged;
      final boolean isDismissed;

      // A mainly horizontal velocity between -getFlingThresholdX and -getMaxFlingVelocity,
      // inclusive, counts as a left fling. It dismisses if dx passed the slop leftward; otherwise
      // the row snaps back.
      if ((Math.abs(velocityX) > Math.abs(velocityY))
          && ((-RSRecyclerView.getFlingThresholdX(recyclerView) <= velocityX)
          && (velocityX <= -RSRecyclerView.getMaxFlingVelocity(recyclerView))))
      {
        if (dx < -RSRecyclerView.getTouchSlop(recyclerView))
        {
          dragged = true;
          isDismissed = true;
        }
        else
        {
          dragged = false;
          isDismissed = false;
        }
      }
      else if ((Math.abs(velocityX) > Math.abs(velocityY))
          && ((RSRecyclerView.getMaxFlingVelocity(recyclerView) <= velocityX) &&
              (velocityX <= RSRecyclerView.getFlingThresholdX(recyclerView))))
      {
        // In the mirrored rightward velocity range, rightward travel past the slop counts as a
        // right drag, not a dismissal.
        if (dx > RSRecyclerView.getTouchSlop(recyclerView))
        {
          dragged = true;
          isDismissed = false;
        }
        else
        {
          dragged = false;
          isDismissed = false;
        }
      }
      else if (dx < -(width / 3))
      {
        // swiped left
        dragged = true;
        isDismissed = true;
      }
      else if (dx > (width / 3))
      {
        // swiped right
        dragged = true;
        isDismissed = false;
      }
      else
      {
        // Neither a qualifying fling nor travel past a third of the width: with width 900, a slow
        // release at dx -250 snaps back.
        dragged = false;
        isDismissed = false;
      }
      if (dragged)
      {
        if (isDismissed)
        {
          // On dismissal, state 2 blocks new gestures while the row slides to -width and fades to
          // 0 over 200 ms. ItemRemoveTask then gets the captured item after the same 200 ms.
          RSRecyclerView.applyDragState(recyclerView, 2);
          final View view = RSRecyclerView.getDraggingHolder(recyclerView).itemView;
          ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                                                           View.TRANSLATION_X,
                                                           -width)
                  .setDuration(200);
          animator.addUpdateListener(new SwipeUpdateListener(this, view));
          animator.start();
          ValueAnimator animator2 = ObjectAnimator.ofObject(recyclerView.new AlphaEvaluator(RSRecyclerView.getDraggingHolder(recyclerView).itemView,
                                                                 null),
                                RSRecyclerView.getDraggingHolder(recyclerView).getItemAlpha(),
                                0.0f);
          animator2.setDuration(200);
          animator2.start();
          recyclerView.postDelayed(new ItemRemoveTask(this, draggingItem), 200);
        }
        else
        {
          // A right drag hands the row to onItemDragged with direction 2 and returns to state 0;
          // no animation runs here.
          RSRecyclerView.getDragListener(recyclerView).onItemDragged(RSRecyclerView.getDraggingHolder(recyclerView).itemView,
                            draggingItem,
                            2);
          RSRecyclerView.applyDragState(recyclerView, 0);
        }
      }
      else
      {
        // On snap-back, the row slides back to translation 0 while every visible row animates its
        // alpha back to 1, all over 200 ms. RemoveAnimEndListener is attached to the slide with
        // the captured item.
        RSRecyclerView.applyDragState(recyclerView, 2);
        final View view = RSRecyclerView.getDraggingHolder(recyclerView).itemView;
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0)
                                              .setDuration(200);
        valueAnimator.addUpdateListener(new TranslateUpdateListener(this, view));
        valueAnimator.addListener(new RemoveAnimEndListener(this, draggingItem));
        valueAnimator.start();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++)
        {
          final View child = recyclerView.getChildAt(i);
          ValueAnimator animator = ObjectAnimator.ofObject(recyclerView.new AlphaEvaluator(child, null),
                                       RSRecyclerView.getItemAlpha(recyclerView, child),
                                       1.0f)
                                           .setDuration(200);
          animators.add(animator);
          recyclerView.postDelayed(new ResetStateRunnable(this), 200);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();

        // onItemDragEnded fires at once, before the snap-back animations finish.
        RSRecyclerView.getDragListener(recyclerView).onItemDragEnded(draggingItem);
      }
      break;
    }

  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
  {
  }

}
