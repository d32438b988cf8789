/*
 * A ListView of RSNotification rows backed by its own NotificationAdapter, with horizontal swipe
 * handling per row. A down on a row records the row, its notification and the start point. A
 * mostly horizontal move past the touch slop becomes a swipe that both touch methods then keep. On
 * release, fling speed or distance decides whether the row is dismissed. Static accessors expose
 * private state to the helper listener classes, and bitmap snapshots can be drawn above the rows
 * as overlays.
 */
package com.brarofen.roshan.ui.widget.listview;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.internal.nineoldandroids.view.ViewHelper;
import com.brarofen.roshan.R;
import com.brarofen.roshan.notification.data.RSNotification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.talbevan.callback.Analytics;
import app.talbevan.callback.AnimatorEndListener;
import app.talbevan.callback.GestureListener;
import internal.HintAnimatorListener;
import app.talbevan.callback.NotificationAdapter;
import app.talbevan.callback.PreDrawListener;
import app.talbevan.callback.RectEvaluator;
import app.talbevan.callback.ScrollListener;
import app.talbevan.callback.SmsTracker;

public class NotificationListView extends ListView {
  public static final TypeEvaluator<Rect> RECT_EVALUATOR = new RectEvaluator();
  /**
   * removeNotification and addNotification call this without a null check, so it must be set
   * before either runs.
   */
  public ItemAnimationListener itemAnimationListener;
  private ItemDragListener itemDragListener;
  public NotificationAdapter adapter;
  /**
   * Read from the platform short animation time in initView and used for the settle and
   * left-dismiss animations.
   */
  private long animDuration;
  /**
   * Drawn in list order on top of the rows by dispatchDraw; helpers reach it through
   * getOverlayDrawables.
   */
  private final List<BitmapDrawable> overlayDrawables = new ArrayList<BitmapDrawable>();
  /**
   * Mutable bitmaps that snapshotView may reuse; weak references still let the garbage collector
   * reclaim them.
   */
  private final List<WeakReference<Bitmap>> recycledBitmaps = new ArrayList<WeakReference<Bitmap>>();
  private int touchSlop;
  /**
   * Minimum horizontal fling speed, in pixels per second, for a release to count as a fling
   * dismiss.
   */
  private int unlockThresholdX;
  private int maxFlingVelocity;
  public boolean animating;
  /**
   * Width used for the swipe thresholds and fades; any value below 2 counts as unmeasured and is
   * replaced by getWidth on the next touch event.
   */
  public int viewWidth = 1;
  /**
   * Raw screen coordinates of the down that hit a row; swipe deltas are measured from them, and
   * downX returns to 0 after each gesture.
   */
  private float downX;
  private float downY;
  /**
   * Latest horizontal drag distance; onTouchEvent offsets each event's location by it, and it
   * returns to 0 when the gesture ends.
   */
  private float translationOffset = 0;
  /**
   * True while a left dismiss animates, or when set through setDismissing; it blocks new downs,
   * drag moves and the gesture detector.
   */
  private boolean dismissing;
  /**
   * Once true, onInterceptTouchEvent claims every event until up or cancel.
   */
  private boolean swiping;
  private View swipedView;
  private VelocityTracker velocityTracker;
  private final Rect hitRect = new Rect();
  public AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
  private RSNotification swipedNotification;
  private int swipedPosition;
  /**
   * Sees each touch first in onTouchEvent unless dismissing; when it consumes an event, the swipe
   * handling is skipped for that event.
   */
  private final GestureDetector gestureDetector = new GestureDetector(getContext(),
      new GestureListener(this));

  public static RSNotification getSwipedNotification(NotificationListView view) {
    return view.swipedNotification;
  }

  public static View getSwipedView(NotificationListView view) {
    return view.swipedView;
  }

  public static VelocityTracker clearVelocityTracker(NotificationListView view) {
    view.velocityTracker = null;
    return null;
  }

  public static NotificationAdapter getNotificationAdapter(NotificationListView view) {
    return view.adapter;
  }

  // Reports the ignored notification and animates the remaining items from their old bounds.
  public static void ignoreItem(NotificationListView view, View itemView) {
    if (itemView.getParent() != null) {
      // Keyed by adapter item id; the ignored row is left out and only its position is kept.
      HashMap<Long, Rect> itemRects = new HashMap<Long, Rect>();
      int firstVisiblePosition = view.getFirstVisiblePosition();
      int ignoredPosition = -1;
      for (int i = 0; i < view.getChildCount(); i++) {
        View child = view.getChildAt(i);
        // The adapter position is the first visible position plus the child index: with position 5
        // first on screen, child 2 is position 7.
        int position = firstVisiblePosition + i;
        long itemId = view.adapter.getItemId(position);
        if (child != itemView) {
          Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
          itemRects.put(itemId, rect);
        } else {
          ignoredPosition = position;
        }
      }
      // If the view is not among the visible rows, nothing is logged or animated.
      if (ignoredPosition != -1) {
        RSNotification notification = view.adapter.getNotification(ignoredPosition);
        String type = null;
        String name = null;
        int actionCount = 0;
        // Maps the kind to the analytics type; IAC and unlisted tips types leave type null, which
        // the HashMap stores as a null value.
        switch (notification.type) {
          case SMS:
            type = "type_sms";
            // SMS and TIPS entries must carry non-null extras, since getInt is called on them
            // directly.
            SmsTracker.onSmsIgnored(notification.extras.getInt("sms_id"));
            break;
          case CALL:
            type = "type_misscall";
            break;
          case SYSTEM:
            type = "type_system";
            name = notification.tag;
            if (notification.actions != null) {
              actionCount = notification.actions.size();
            }
            break;
          case MUSIC:
            type = "type_music";
            name = notification.tag;
            break;
          case TIPS:
            // A missing tips_type reads as 0 from the Bundle and is logged as the
            // notification-access type.
            switch (notification.extras.getInt("tips_type")) {
              case 0:
                type = "type_notification_access_disable";
                break;
              case 1:
              case 2:
                type = "type_screen";
                break;
              case 3:
                type = "type_usage_access_disable";
                break;
              default:
                break;
            }
            break;
          default:
            break;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "notification_ignore");
        params.put("type", type);
        // name is sent only for SYSTEM and MUSIC entries with a non-empty tag, and action_count
        // stays 0 except for SYSTEM entries that have an actions list.
        if (!TextUtils.isEmpty(name)) {
          params.put("name", name);
        }
        params.put("action_count", String.valueOf(actionCount));
        Analytics.instance.logEvent("lock_screen", "home", "action", params);
        // The adapter is notified first and the pre-draw listener is added after, so the listener
        // runs on the next draw with the recorded bounds, the notification and its former
        // position.
        view.adapter.notifyDataSetChanged();
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver != null) {
          viewTreeObserver.addOnPreDrawListener(
              new PreDrawListener(view, viewTreeObserver, itemRects, notification, ignoredPosition));
        }
      }
    }
  }

  public static ItemAnimationListener getItemAnimationListener(NotificationListView view) {
    return view.itemAnimationListener;
  }

  public static boolean clearAnimating(NotificationListView view) {
    view.animating = false;
    return false;
  }

  /**
   * True whenever adapter position 0 is on screen, even if that row is partly scrolled off.
   */
  public static boolean isAtTop(NotificationListView view) {
    return view.getFirstVisiblePosition() == 0;
  }

  public static float resetDownX(NotificationListView view) {
    view.downX = 0;
    return 0;
  }

  public static List getOverlayDrawables(NotificationListView view) {
    return view.overlayDrawables;
  }

  public static boolean clearSwiping(NotificationListView view) {
    view.swiping = false;
    return false;
  }

  public static int getViewWidth(NotificationListView view) {
    return view.viewWidth;
  }

  /**
   * Only mutable bitmaps are kept, because snapshotView draws into reused bitmaps through a
   * Canvas, which needs a mutable bitmap.
   */
  public static void cacheBitmap(NotificationListView view, BitmapDrawable drawable) {
    Bitmap bitmap = drawable.getBitmap();
    if (bitmap != null && bitmap.isMutable()) {
      view.recycledBitmaps.add(new WeakReference<Bitmap>(bitmap));
    }
  }

  /**
   * Slides the row right by the notification_hint_offset dimension over 225 ms and gives
   * HintAnimatorListener the list, the row and the offset; a null row does nothing.
   */
  public static void playHintAnimation(NotificationListView view, View itemView) {
    if (itemView != null) {
      int offset = (int) view.getContext().getResources().getDimension(R.dimen.notification_hint_offset);
      ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, new float[]{0f, offset})
          .setDuration(225L);
      animator.addListener(new HintAnimatorListener(view, itemView, offset));
      animator.start();
    }
  }

  public static boolean setDismissing(NotificationListView view, boolean dismissing) {
    view.dismissing = dismissing;
    return dismissing;
  }

  public NotificationListView(Context context) {
    super(context);
    initView();
  }

  public NotificationListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public NotificationListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  /**
   * Runs from every constructor. It reads the display-scaled slop, fling limits and animation
   * time, installs the scroll listener, and sets the adapter through super, because this class's
   * setAdapter ignores calls.
   */
  private void initView() {
    ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
    touchSlop = viewConfiguration.getScaledTouchSlop();
    unlockThresholdX =
        (int) getResources().getDimension(R.dimen.unlock_velocity_threshold_x);
    maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    animDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

    setOnScrollListener(scrollListener);
    adapter = new NotificationAdapter(getContext());
    super.setAdapter(adapter);
  }

  /**
   * Ignores any outside adapter, so callers cannot replace the one created in initView.
   */
  @Override
  public void setAdapter(ListAdapter adapter) {
    // do nothing
  }

  public void setItemAnimationListener(ItemAnimationListener itemAnimationListener) {
    this.itemAnimationListener = itemAnimationListener;
  }

  public void setItemDragListener(ItemDragListener itemDragListener) {
    this.itemDragListener = itemDragListener;
  }

  /**
   * Returns true at the first entry whose priority is not HIGH, and false for an empty list.
   */
  public final boolean hasNonHighPriority() {
    for (int i = 0; i < adapter.getCount(); i++) {
      if (adapter.notifications.get(i).priority != RSNotification.Priority.HIGH) {
        return true;
      }
    }

    return false;
  }

  /**
   * Undoes, on every attached child, the alpha and translation changes that swipes leave on rows.
   */
  public final void resetChildren() {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      ViewHelper.setAlpha(view, 1f);
      ViewHelper.setTranslationX(view, 0f);
    }
  }

  /**
   * Removes at most one entry from both adapter lists, and tells the listener and adapter only
   * when something matched. SYSTEM, MUSIC and IAC entries match on type, tag (two nulls count as
   * equal) and notificationId. TIPS entries match on tips_type. Any other kind is removed by
   * equals, which RSNotification does not override, so only the same instance matches.
   */
  public final void removeNotification(RSNotification notification) {
    if (notification.type == RSNotification.Type.SYSTEM
        || notification.type == RSNotification.Type.MUSIC
        || notification.type == RSNotification.Type.IAC) {
      for (int i = 0; i < adapter.getCount(); i++) {
        RSNotification toRemove = adapter.notifications.get(i);
        if (toRemove.type == notification.type
            && TextUtils.equals(notification.tag, toRemove.tag)
            && notification.notificationId == toRemove.notificationId) {

          adapter.cachedNotifications.remove(toRemove);
          adapter.notifications.remove(toRemove);
          itemAnimationListener.onAnimationReset();
          adapter.notifyDataSetChanged();
          break;
        }
      }
    } else if (notification.type == RSNotification.Type.TIPS) {
      for (int i = 0; i < adapter.getCount(); i++) {
        RSNotification toRemove = adapter.notifications.get(i);
        if (toRemove.type == notification.type
            && notification.extras.getInt("tips_type")
                == toRemove.extras.getInt("tips_type")) {

          adapter.cachedNotifications.remove(toRemove);
          adapter.notifications.remove(toRemove);
          itemAnimationListener.onAnimationReset();
          adapter.notifyDataSetChanged();
          break;
        }
      }
    } else {
      adapter.cachedNotifications.remove(notification);
      if (adapter.notifications.remove(notification)) {
        itemAnimationListener.onAnimationReset();
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * For SYSTEM, MUSIC and IAC, first searches at or after index for an older entry with the same
   * type and tag, then inserts the new one at index and reports it.
   */
  public final void addNotification(RSNotification notification, int index) {
    if (notification.type == RSNotification.Type.SYSTEM
        || notification.type == RSNotification.Type.MUSIC
        || notification.type == RSNotification.Type.IAC) {
      for (int i = index; i < adapter.getCount(); i++) {
        RSNotification toRemove = adapter.notifications.get(i);
        if (toRemove.type == notification.type
            && TextUtils.equals(notification.tag, toRemove.tag)) {
          // Below API 18, any same-tag entry is replaced, unless its title and text are both
          // equal, in which case the new entry is dropped silently. From API 18 on, only a
          // same-tag entry with the same notificationId is replaced: with [A(tag t, id 1), B],
          // adding C(tag t, id 1) at 0 gives [C, B].
          if (Build.VERSION.SDK_INT < 18) {
            if (TextUtils.equals(notification.title, toRemove.title)
                && TextUtils.equals(notification.text, toRemove.text)) {
              return;
            }

            adapter.cachedNotifications.remove(toRemove);
            adapter.notifications.remove(toRemove);
            break;
          } else {
            if (notification.notificationId == toRemove.notificationId) {
              adapter.cachedNotifications.remove(toRemove);
              adapter.notifications.remove(toRemove);
              break;
            }
          }
        }
      }
    }

    adapter.insertNotification(index, notification);
    adapter.notifyDataSetChanged();
    itemAnimationListener.onItemInserted(notification);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    for (BitmapDrawable bitmap : overlayDrawables) {
      bitmap.draw(canvas);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
    if (swiping) {
      return true;
    }

    switch (MotionEventCompat.getActionMasked(motionEvent)) {
      case MotionEvent.ACTION_MOVE: {
        if (velocityTracker != null) {
          velocityTracker.addMovement(motionEvent);
        }

        float deltaX = motionEvent.getRawX() - downX;
        translationOffset = deltaX;
        float deltaY = motionEvent.getRawY() - downY;
        // A swipe starts when horizontal travel exceeds both the touch slop and the vertical
        // travel. For example, deltaX 20 and deltaY 5 with slop 16 start one, and parents are then
        // told not to intercept.
        if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
          swiping = true;
          requestDisallowInterceptTouchEvent(true);
          return true;
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        if (velocityTracker != null) {
          velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0;
        translationOffset = 0;
        swiping = false;
        break;
      }
      case MotionEvent.ACTION_DOWN: {
        // While dismissing, the previous row, notification and tracker are left as they are.
        if (dismissing) {
          break;
        }
        swipedView = null;
        swipedNotification = null;
        swipedPosition = -1;

        hitRect.setEmpty();
        int childCount = getChildCount();
        int[] listViewCoordinates = new int[2];
        getLocationOnScreen(listViewCoordinates);
        // Raw coordinates minus the list's on-screen origin give list-local coordinates comparable
        // with child hit rects.
        int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
        int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
        for (int i = 0; i < childCount; i++) {
          View child = getChildAt(i);
          child.getHitRect(hitRect);
          if (hitRect.contains(x, y)) {
            swipedView = child;
            int position = getFirstVisiblePosition() + i;
            // A hit on a row past the adapter's count sets swipedView but leaves the notification
            // null and the position -1.
            if (position < adapter.getCount()) {
              swipedNotification = adapter.notifications.get(position);
              swipedPosition = position;
            }
            break;
          }
        }

        if (swipedView != null) {
          downX = motionEvent.getRawX();
          downY = motionEvent.getRawY();
          velocityTracker = VelocityTracker.obtain();
          velocityTracker.addMovement(motionEvent);
        }
        break;
      }
    }

    return super.onInterceptTouchEvent(motionEvent);
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    // A down on no list position is refused, so the rest of that gesture is not delivered here.
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
        && pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY()) == -1) {
      return false;
    }

    if (viewWidth < 2) {
      viewWidth = getWidth();
    }

    if (!dismissing && gestureDetector.onTouchEvent(motionEvent)) {
      return true;
    }

    motionEvent.offsetLocation(translationOffset, 0);

    switch (motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        if (dismissing) {
          break;
        }

        swipedView = null;
        swipedNotification = null;
        swipedPosition = -1;
        hitRect.setEmpty();

        int childCount = getChildCount();
        int[] listViewCoordinates = new int[2];
        getLocationOnScreen(listViewCoordinates);
        int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
        int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
        for (int i = 0; i < childCount; i++) {
          View child = getChildAt(i);
          child.getHitRect(hitRect);
          if (hitRect.contains(x, y)) {
            swipedView = child;
            int position = getFirstVisiblePosition() + i;
            if (position < adapter.getCount()) {
              swipedNotification = adapter.notifications.get(position);
              swipedPosition = position;
            }
            break;
          }
        }

        if (swipedView != null) {
          downX = motionEvent.getRawX();
          downY = motionEvent.getRawY();
          velocityTracker = VelocityTracker.obtain();
          velocityTracker.addMovement(motionEvent);
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // No tracker means the down hit no row, so there is nothing to settle.
        if (velocityTracker == null) {
          break;
        }

        requestDisallowInterceptTouchEvent(false);
        if (swiping) {
          float deltaX = motionEvent.getRawX() - downX;
          velocityTracker.addMovement(motionEvent);
          // Velocity is in pixels per second, the same unit as unlockThresholdX and
          // maxFlingVelocity.
          velocityTracker.computeCurrentVelocity(1000);
          float velocityX = velocityTracker.getXVelocity();
          float velocityY = velocityTracker.getYVelocity();
          boolean dismiss = false;
          boolean dismissLeft = false;
          // A fast horizontal fling dismisses only if the drag also passed the slop in the same
          // direction. Otherwise dismiss stays false and the distance checks below are skipped.
          if (Math.abs(velocityX) > Math.abs(velocityY) && -maxFlingVelocity < velocityX
              && velocityX < -unlockThresholdX) {
            if (deltaX < -touchSlop) {
              dismiss = true;
              dismissLeft = true;
            }
          } else if (Math.abs(velocityX) > Math.abs(velocityY) && unlockThresholdX < velocityX
              && velocityX < maxFlingVelocity) {
            dismiss = deltaX > touchSlop;
          } else if (deltaX < -viewWidth / 3) {
            dismiss = true;
            dismissLeft = true;
          } else if (deltaX > viewWidth / 3) {
            dismiss = true;
          }

          if (dismiss) {
            // A left dismiss animates the row off by its full width while fading it, and
            // AnimatorEndListener handles the end. A right dismiss does not animate here and only
            // notifies itemDragListener.
            if (dismissLeft) {
              dismissing = true;
              swipedView.animate()
                  .translationX(-viewWidth)
                  .alpha(0)
                  .setDuration(animDuration)
                  .setListener(
                      new AnimatorEndListener(this));
            } else {
              if (itemDragListener != null) {
                itemDragListener.onDismissed(swipedNotification);
              }
            }
          } else {
            // When not dismissed, the row slides back and every other row returns to full opacity,
            // undoing the fades from the drag.
            swipedView.animate()
                .translationX(0)
                .alpha(1)
                .setDuration(animDuration)
                .setListener(null);
            for (int i = 0; i < getChildCount(); i++) {
              View childView = getChildAt(i);
              if (childView != swipedView) {
                childView.animate()
                    .alpha(1)
                    .setDuration(animDuration)
                    .setListener(null);
              }
            }
            if (itemDragListener != null) {
              itemDragListener.onDragCancelled();
            }
          }
        }

        if (velocityTracker != null) {
          velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0;
        translationOffset = 0;
        swiping = false;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        // Moves are ignored when no row is tracked or while a dismiss animates.
        if (velocityTracker == null || dismissing) {
          break;
        }

        velocityTracker.addMovement(motionEvent);
        float deltaX = motionEvent.getRawX() - downX;
        translationOffset = deltaX;
        float deltaY = motionEvent.getRawY() - downY;
        if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
          swiping = true;
          if (itemDragListener != null) {
            itemDragListener.onDragStarted(swipedNotification);
          }
          // Sends the list a cancel built from this event, so it stops its own tracking of the
          // gesture before the swipe takes over.
          MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
          cancelEvent.setAction(
              MotionEvent.ACTION_CANCEL | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
          super.onTouchEvent(cancelEvent);
          cancelEvent.recycle();
        }
        if (swiping) {
          requestDisallowInterceptTouchEvent(true);
          if (deltaX > 0) {
            // A right drag moves the row at most a third of the width and reports the overshoot:
            // with viewWidth 900, deltaX 400 gives onDragOffset(100) and a translation of 300.
            if (deltaX > viewWidth / 3) {
              if (itemDragListener != null) {
                itemDragListener.onDragOffset((int) deltaX - viewWidth / 3);
              }
              deltaX = viewWidth / 3;
            } else {
              if (itemDragListener != null) {
                itemDragListener.onDragOffset(0);
              }
            }
            ViewHelper.setTranslationX(swipedView, deltaX);
            for (int i = 0; i < getChildCount(); i++) {
              View childView = getChildAt(i);
              if (childView != swipedView) {
                // Other rows fade to 1 minus 3 times |deltaX| over the width, clamped to 0..1:
                // deltaX 150 of 900 gives 0.5, and the rows vanish at a third.
                ViewHelper.setAlpha(childView,
                    Math.max(0f, Math.min(1f, 1f - 3f * Math.abs(deltaX) / viewWidth)));
              }
            }
          } else {
            // A left drag follows the finger uncapped and fades the row itself, reaching alpha 0
            // at half the width: deltaX -225 of 900 gives 0.5.
            ViewHelper.setTranslationX(swipedView, deltaX);
            ViewHelper.setAlpha(swipedView,
                Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
          }
          return true;
        }
        break;
      }
    }
    return super.onTouchEvent(motionEvent);
  }

  /**
   * Returns the view drawn into a bitmap and wrapped as a drawable, or null if allocation runs out
   * of memory. A cached bitmap of exactly the view's size is reused and removed from the cache.
   * Otherwise an ARGB_8888 bitmap is created, which throws IllegalArgumentException for a zero
   * width or height.
   */
  public final BitmapDrawable snapshotView(View view) {
    Bitmap bitmap = null;
    Iterator<WeakReference<Bitmap>> i = recycledBitmaps.iterator();
    while (i.hasNext()) {
      Bitmap b = i.next().get();
      if (b != null && b.getWidth() == view.getWidth() && b.getHeight() == view.getHeight()) {
        bitmap = b;
        i.remove();
        break;
      }
    }
    if (bitmap == null) {
      try {
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      } catch (OutOfMemoryError e) {
        return null;
      }
    }

    view.draw(new Canvas(bitmap));
    return new BitmapDrawable(getResources(), bitmap);
  }

  /**
   * onAnimationReset follows each removal in removeNotification, and onItemInserted follows each
   * insert in addNotification.
   */
  public static interface ItemAnimationListener {

    void onAnimationReset();

    void onItemInserted(RSNotification notification);

    void onItemSwiped(RSNotification notification);
  }

  /**
   * onDragStarted fires when a swipe begins, and onDragOffset reports right-drag overshoot past a
   * third of the width, or 0 within it. onDismissed marks a right dismiss and onDragCancelled a
   * release without one; left dismisses are not reported here.
   */
  public static interface ItemDragListener {

    void onDismissed(RSNotification notification);

    void onDragCancelled();

    void onDragOffset(int offset);

    void onDragStarted(RSNotification notification);
  }
}
