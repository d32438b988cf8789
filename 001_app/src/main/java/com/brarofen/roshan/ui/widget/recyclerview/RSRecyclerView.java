/*
 * Shows a list of RSItem rows kept in order by group priority and then by timestamp, keeps divider
 * rows between groups, and lets a row be dragged sideways to dismiss or swipe it. The public items
 * list is the only data source for a private adapter, and each change this class makes to it is
 * paired with the matching adapter notification, usually followed by updateDividers. While any
 * item has a group priority above 10, the view is in a dimmed state in which priority-10 rows are
 * drawn at reduced alpha. Touch handling is split in two: onInterceptTouchEvent decides when a
 * horizontal drag starts, and onTouchEvent moves the row and, on release, dismisses it, swipes it
 * or springs it back, reporting each stage to an OnItemDragListener.
 */
package com.brarofen.roshan.ui.widget.recyclerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.app.RoshanApplication;
import com.brarofen.roshan.data.RSItem;
import com.brarofen.roshan.global.helper.DeviceAdaptHelper;
import com.brarofen.roshan.ui.widget.flipcard.FlipCard;

import java.util.ArrayList;
import java.util.List;

import common.DefaultDataChangedListener;
import common.DefaultDragListener;
import common.DividerItemAnimator;
import common.HintAnimatorListener;
import common.ItemData;
import common.ItemHolder;
import common.RecyclerScrollListener;
import common.RemoveSwipedRunnable;
import common.ResetTranslationListener;
import common.SwipeGestureListener;

/**
 * Each row is tied to its RSItem through the view tag, which the touch, dimming and reset code
 * read back with a cast, so every child must be bound by ItemAdapter.
 */
public class RSRecyclerView extends FadingEdgeRecyclerView {
  /**
   * Alpha for priority-10 rows while priorityDimmed is set, and the ceiling for those rows while
   * other rows fade during a right drag.
   */
  private static final float PRIORITY_STAY_ALPHA = 0.4F;

  /**
   * Evaluated once per instance; when false, animateHint does nothing. It is false only when the
   * ROM helper reports that one ROM at version 5 or lower.
   */
  private final boolean swipeEnabled = DeviceAdaptHelper.getRom() != DeviceAdaptHelper.ROM.MIUI
      || DeviceAdaptHelper.getRomVersion() > 5;

  /**
   * Receives the stages of a horizontal drag; onDragMoved gets the distance past a third of the
   * width, or 0.
   */
  public interface OnItemDragListener {
    void onDragStarted(RSItem item);

    void onDragMoved(int x);

    void onItemSwiped(RSItem item);

    void onDragCancelled();
  }

  /**
   * Called after insertItem (onItemInserted), removeItem (onItemRemoved) and removeItemById
   * (onDataSetChanged).
   */
  public interface OnDataChangedListener {
    void onItemInserted(RSItem item);

    void onItemRemoved(RSItem item);

    void onDataSetChanged();

  }

  public static final class DividerHolder extends ItemHolder {

    private DividerHolder(View itemView) {
      super(itemView);
    }

    public static final class Factory extends ItemHolder.Factory {
      @Override
      public final ItemHolder create() {
        // Inflated with the application context and no parent view.
        View itemView = View.inflate(RoshanApplication.getInstance(), R.layout.rs_divider_item, null);
        return new DividerHolder(itemView);
      }
    }

    @Override
    public final void bind(Object data) {}

    @Override
    protected final void clear() {}
  }

  /**
   * Reads the outer items list directly, so the list must be notified to it after every change.
   */
  final class ItemAdapter extends RecyclerView.Adapter {

    private ItemAdapter() {}

    // The view type is the ordinal of the item's group.
    @Override
    public final int getItemViewType(int position) {
      return items.get(position).getGroup().ordinal();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Reverses getItemViewType: the ordinal selects the group from RSGroup.values(), and that
      // group's factory builds the holder, so every group needs a factory.
      return RSItem.RSGroup.values()[viewType].getHolderFactory().create();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
      ItemHolder itemHolder = (ItemHolder) holder;
      RSItem item = items.get(position);
      itemHolder.bind(item);
      // A recycled view may still carry a drag offset or an old item, so its translation is
      // cleared and its tag is pointed at the item the touch code will read.
      itemHolder.itemView.setTranslationX(0);
      itemHolder.itemView.setTag(item);

      // Priority-10 rows are dimmed only while a higher-priority item is present; all other rows
      // are opaque.
      if (priorityDimmed && item.getGroup().getPriority() == 10) {
        itemHolder.setItemAlpha(PRIORITY_STAY_ALPHA);
      } else {
        itemHolder.setItemAlpha(1);
      }
    }

    @Override
    public final int getItemCount() {
      return items.size();
    }
  }

  /**
   * Separator row that only updateDividers adds or removes; its null tag means removeItemById
   * never matches it.
   */
  static final class DividerItem extends RSItem {

    public DividerItem() {
      super(96);
    }

    @Override
    public final RSGroup getGroup() {
      return RSGroup.Divider;
    }

    @Override
    public final String getTag() {
      return null;
    }

    @Override
    public final long getTimestamp() {
      return 0;
    }

    @Override
    public final ItemData getData() {
      return null;
    }

    @Override
    public final FlipCard.Listener getFlipCard() {
      return null;
    }
  }

  /**
   * Display order is descending group priority, then descending timestamp within equal priority,
   * with DividerItem rows placed by updateDividers.
   */
  public final List<RSItem> items = new ArrayList<RSItem>();
  public RecyclerView.Adapter adapter;
  private RecyclerView.LayoutManager layoutManager;
  /**
   * Set when a dismissed row starts animating away; while it is true, insertItem returns early and
   * new touch downs are ignored.
   */
  public boolean animating;
  private boolean dragging;
  /**
   * While true, touch downs pick no row and the gesture detector is skipped.
   */
  public boolean disabled;
  private int touchSlop;
  private int maxFlingVelocity;
  /**
   * Starts at 1 so the alpha formulas never divide by zero; onTouchEvent replaces it with the
   * measured width whenever it is below 2.
   */
  public int width = 1;
  private long animDuration;
  /**
   * Set by insertItem and dimPriorityItems, cleared by restoreAllAlpha, and recomputed from items
   * by updatePriorityState.
   */
  private boolean priorityDimmed;
  private View swipedView;
  private float downX;
  private float downY;
  /**
   * Horizontal distance of the current drag; onTouchEvent adds it to each event's x, and it is
   * zeroed on release.
   */
  private float deltaX = 0F;
  private int velocityThreshold;

  /**
   * The defaults receive this view, so drag and data events are handled even when no listener is
   * set.
   */
  private OnItemDragListener itemDragListener = new DefaultDragListener(this);
  public OnDataChangedListener dataChangedListener = new DefaultDataChangedListener(this);
  private VelocityTracker velocityTracker;
  private OnScrollListener scrollListener = new RecyclerScrollListener(this);

  public RSRecyclerView(Context context) {
    super(context);
    initView();
  }

  public RSRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public RSRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  /**
   * Built in a field initializer, which runs after the super constructor and before initView.
   */
  private final GestureDetector gestureDetector = new GestureDetector(getContext(),
      new SwipeGestureListener(this));

  /**
   * A null listener is ignored and the current one is kept.
   */
  public void setOnItemDraggedListener(OnItemDragListener listener) {
    if (listener != null) {
      itemDragListener = listener;
    }
  }

  public void setOnDataChangedListener(OnDataChangedListener listener) {
    if (listener != null) {
      dataChangedListener = listener;
    }
  }

  /**
   * Reads touch slop and maximum fling velocity in scaled pixels, the velocity threshold from a
   * dimension and the short animation time, then installs the adapter and a vertical
   * LinearLayoutManager through the super setters, because the overrides below discard their
   * arguments.
   */
  private void initView() {
    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    touchSlop = configuration.getScaledTouchSlop();
    velocityThreshold = (int) getResources().getDimension(R.dimen.unlock_velocity_threshold_x);
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    animDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    adapter = new ItemAdapter();
    layoutManager = new LinearLayoutManager(getContext());

    super.setAdapter(adapter);
    super.setLayoutManager(layoutManager);
    setItemAnimator(new DividerItemAnimator());
    setOnScrollListener(scrollListener);
  }

  /**
   * Ignored so the manager that dimPriorityItems and the alpha helpers query can't be replaced.
   */
  @Override
  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {}

  /**
   * Ignored so ItemAdapter, the only adapter that reads items, stays installed.
   */
  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {}

  /**
   * True when any item, dividers included, has bit 4 set in its position field.
   */
  public final boolean hasPinnedItem() {
    for (RSItem item : items) {
      if ((item.position & 4) != 0) {
        return true;
      }
    }
    return false;
  }

  public final void insertItem(RSItem item) {
    if (animating) {
      return;
    }
    // Adding an item above priority 10 dims the attached priority-10 rows at once.
    if (item.getGroup().getPriority() > 10) {
      priorityDimmed = true;
      dimPriorityItems();
    }

    // A singleItem group keeps one entry: the new item replaces the first one of its group in
    // place, with no reordering, divider update, refreshLayout call or listener call.
    if (item.getGroup().singleItem()) {
      for (int i = 0; i < items.size(); ++i) {
        if (items.get(i).getGroup() == item.getGroup()) {
          items.set(i, item);
          adapter.notifyItemChanged(i);
          return;
        }
      }
    }

    boolean done = false;
    int index = 0;
    int priority = item.getGroup().getPriority();
    // index stops at the first non-divider item whose priority is not greater than the new one;
    // dividers are stepped over.
    while (index < items.size()
        && (items.get(index).getGroup() == RSItem.RSGroup.Divider
            || priority < items.get(index).getGroup().getPriority())) {
      ++index;
    }
    int lastPriorityIndex = index;
    // lastPriorityIndex moves past the run of equal-priority items, so index to lastPriorityIndex
    // is the same-priority block, along with any dividers inside it.
    while (lastPriorityIndex < items.size()
        && (items.get(lastPriorityIndex).getGroup() == RSItem.RSGroup.Divider
            || priority <= items.get(lastPriorityIndex).getGroup().getPriority())) {
      ++lastPriorityIndex;
    }
    int sameStartIndex = index;
    int sameEndIndex = lastPriorityIndex;
    long timestamp = item.getTimestamp();
    // Newer items come first within the block. Example: priorities [20, Divider, 10 (ts 9), 10 (ts
    // 3)] and a new priority-10 item with ts 4 give index 2, sameEndIndex 4 and sameStartIndex 3,
    // so the item lands between the two 10s.
    while (sameStartIndex < sameEndIndex && timestamp < items.get(sameStartIndex).getTimestamp()) {
      ++sameStartIndex;
    }
    String id = item.getTag();
    // An item with the same non-empty tag is replaced only if it lies inside the block; tags
    // outside it are not searched.
    if (!TextUtils.isEmpty(id)) {
      for (int i = index; i < sameEndIndex; ++i) {
        if (id.equals(items.get(i).getTag())) {
          if (i == sameStartIndex) {
            items.set(sameStartIndex, item);
            adapter.notifyItemChanged(sameStartIndex);
          } else {
            items.remove(i);
            // Removing entry i shifts every later entry down by one, so a target past i becomes
            // sameStartIndex - 1.
            int insertIndex = i < sameStartIndex ? sameStartIndex - 1 : sameStartIndex;
            items.add(insertIndex, item);
            adapter.notifyItemMoved(i, insertIndex);
            adapter.notifyItemChanged(insertIndex);
          }
          done = true;
          break;
        }
      }
    }
    if (!done) {
      items.add(sameStartIndex, item);
      adapter.notifyItemInserted(sameStartIndex);
      // Only a real insertion can change group boundaries, so dividers are rebuilt only on this
      // path.
      updateDividers();
    }
    refreshLayout();
    dataChangedListener.onItemInserted(item);
  }

  /**
   * Removes the first item whose tag equals id; a null or empty id does nothing. Removing an item
   * above priority 10 recomputes the dimmed state.
   */
  public final void removeItemById(String id) {
    if (TextUtils.isEmpty(id)) {
      return;
    }
    for (int i = 0; i < items.size(); ++i) {
      RSItem item = items.get(i);
      if (id.equals(item.getTag())) {
        items.remove(i);
        adapter.notifyItemRemoved(i);
        updateDividers();
        dataChangedListener.onDataSetChanged();

        if (item.getGroup().getPriority() > 10) {
          updatePriorityState();
        }
        break;
      }
    }
  }

  /**
   * Clears drag offsets on attached rows and reapplies the same alpha rule as onBindViewHolder.
   */
  public final void resetChildren() {
    for (int i = 0; i < getChildCount(); ++i) {
      View child = getChildAt(i);
      child.setTranslationX(0);
      RSItem item = (RSItem) child.getTag();
      if (priorityDimmed && item.getGroup().getPriority() == 10) {
        ItemHolder holder = (ItemHolder) getChildViewHolder(child);
        if (holder != null) {
          holder.setItemAlpha(PRIORITY_STAY_ALPHA);
        }
      } else {
        ItemHolder holder = (ItemHolder) getChildViewHolder(child);
        if (holder != null) {
          holder.setItemAlpha(1);
        }
      }
    }
  }

  /**
   * Can set priorityDimmed but never clears it; when it is set, attached priority-10 rows are
   * lowered to the dim alpha and other rows keep their current alpha.
   */
  public final void dimPriorityItems() {
    for (RSItem item : items) {
      if (item.getGroup().getPriority() > 10) {
        priorityDimmed = true;
        break;
      }
    }
    if (priorityDimmed) {
      for (int i = 0; i < layoutManager.getChildCount(); ++i) {
        View child = layoutManager.getChildAt(i);
        if (((RSItem) child.getTag()).getGroup().getPriority() == 10) {
          ItemHolder holder = (ItemHolder) getChildViewHolder(child);
          if (holder != null) {
            holder.setItemAlpha(PRIORITY_STAY_ALPHA);
          }
        }
      }
    }
  }

  /**
   * Makes every attached row opaque and clears the flag; it runs when a touch lands on a
   * priority-10 row.
   */
  private void restoreAllAlpha() {
    if (priorityDimmed) {
      for (int i = 0; i < layoutManager.getChildCount(); ++i) {
        ItemHolder holder = (ItemHolder) getChildViewHolder(layoutManager.getChildAt(i));
        if (holder != null) {
          holder.setItemAlpha(1);
        }
      }
      priorityDimmed = false;
    }
  }

  /**
   * Recomputes the flag from items; alphas change only when dimming ends, so no rows are re-dimmed
   * here.
   */
  public final void updatePriorityState() {
    priorityDimmed = false;
    for (RSItem item : items) {
      if (item.getGroup().getPriority() > 10) {
        priorityDimmed = true;
        break;
      }
    }
    if (!priorityDimmed) {
      for (int i = 0; i < layoutManager.getChildCount(); ++i) {
        ItemHolder holder = (ItemHolder) getChildViewHolder(layoutManager.getChildAt(i));
        if (holder != null) {
          holder.setItemAlpha(1);
        }
      }
    }
  }

  public final void updateDividers() {
    // Walks backward so that a divider added at i or i + 1, or a removal at i, only shifts entries
    // already visited.
    for (int i = items.size() - 1; i >= 0; --i) {
      RSItem.RSGroup group = items.get(i).getGroup();
      if (i > 0) {
        RSItem.RSGroup previousGroup = items.get(i - 1).getGroup();
        // A divider is kept only if the row above it is in a group that has a divider.
        if (group == RSItem.RSGroup.Divider) {
          if (!previousGroup.hasDivider()) {
            items.remove(i);
            adapter.notifyItemRemoved(i);
          }
        } else {
          // The last row of the list, when its group has a divider, gets a trailing divider.
          if (i == items.size() - 1 && group.hasDivider()) {
            items.add(i + 1, new DividerItem());
            adapter.notifyItemInserted(i + 1);
          }
          // At a group boundary, a divider goes between the two rows when the group above has a
          // divider.
          if (previousGroup != group && previousGroup.hasDivider()) {
            items.add(i, new DividerItem());
            adapter.notifyItemInserted(i);
          }
        }
      } else {
        // At the top, a divider is kept only when the row below it is in a group with a divider; a
        // divider that is the only row is removed.
        if (group == RSItem.RSGroup.Divider) {
          if (i < items.size() - 1) {
            if (!items.get(i + 1).getGroup().hasDivider()) {
              items.remove(i);
              adapter.notifyItemRemoved(i);
            }
          } else {
            items.remove(i);
            adapter.notifyItemRemoved(i);
          }
        } else if (group.hasDivider()) {
          // A divider-bearing group at the top also gets a leading divider, and a trailing one
          // when it is the only row.
          if (i == items.size() - 1) {
            items.add(i + 1, new DividerItem());
            adapter.notifyItemInserted(i + 1);
          }
          items.add(i, new DividerItem());
          adapter.notifyItemInserted(i);
        }
      }
    }
  }

  /**
   * Every attached child must have an ItemHolder, because its holder is cast and cleared without a
   * null check.
   */
  public final void clearChildHolders() {
    for (int i = 0; i < getChildCount(); ++i) {
      View child = getChildAt(i);
      ItemHolder viewHolder = (ItemHolder) getChildViewHolder(child);
      viewHolder.clear();
    }
  }

  public static void animateHint(final RSRecyclerView recyclerView, final View child) {

    // Slides the row right by the notification_hint_offset dimension over 225 ms, and
    // HintAnimatorListener receives the same distance; nothing runs for a null child or when
    // swipeEnabled is false.
    if (child != null && recyclerView.swipeEnabled) {
      int distance = (int) recyclerView.getContext()
          .getResources().getDimension(R.dimen.notification_hint_offset);
      ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0, distance)
          .setDuration(225);
      animator.addListener(new HintAnimatorListener(recyclerView, child, distance));
      animator.start();
    }
  }

  // Sets the alpha of the holder bound to the given child view, if any.
  public static void setChildAlpha(RSRecyclerView recyclerView, View child, float alpha) {
    ItemHolder holder = (ItemHolder) recyclerView.getChildViewHolder(child);
    if (holder != null) {
      holder.setItemAlpha(alpha);
    }
  }

  // Removes the given item instance (matched by identity) from the list.
  public static void removeItem(RSRecyclerView recyclerView, RSItem item) {
    // Unlike removeItemById, a different instance carrying the same tag is not removed, and the
    // listener gets onItemRemoved.
    for (int i = 0; i < recyclerView.items.size(); ++i) {
      RSItem current = recyclerView.items.get(i);
      if (current == item) {
        recyclerView.items.remove(i);
        recyclerView.adapter.notifyItemRemoved(i);
        recyclerView.updateDividers();
        recyclerView.dataChangedListener.onItemRemoved(item);
        if (current.getGroup().getPriority() > 10) {
          recyclerView.updatePriorityState();
        }
        break;
      }
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Once a drag has started, every event is claimed so the row keeps receiving moves.
    if (dragging) {
      return true;
    }

    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_DOWN:
        if (disabled || animating) {
          break;
        }
        // Returns false when no row is under the finger; otherwise the row and the start point are
        // recorded for later moves.
        swipedView = findChildViewUnder(event);
        if (swipedView == null) {
          return false;
        }
        RSItem item = (RSItem) swipedView.getTag();
        // Touching a priority-10 row clears the dimmed state.
        if (item.getGroup().getPriority() == 10) {
          restoreAllAlpha();
        }
        downX = event.getRawX();
        downY = event.getRawY();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        requestDisallowInterceptTouchEvent(false);
        if (velocityTracker != null) {
          velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0F;
        deltaX = 0F;
        dragging = false;
        break;

      case MotionEvent.ACTION_MOVE:
        if (velocityTracker != null) {
          velocityTracker.addMovement(event);
        }
        float dx = event.getRawX() - downX;
        deltaX = dx;
        float dy = event.getRawY() - downY;
        // A drag starts only when horizontal movement passes touch slop and exceeds vertical
        // movement; with slop 16, dx 20 and dy 5 starts one, while dx 20 and dy 25 is left to list
        // scrolling.
        if (swipedView == null || dragging || Math.abs(dx) <= touchSlop
            || Math.abs(dx) <= Math.abs(dy)) {
          break;
        }

        dragging = true;
        RSItem swipedItem = (RSItem) swipedView.getTag();
        itemDragListener.onDragStarted(swipedItem);
        // Stops parents from intercepting the rest of the gesture.
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (width < 2) {
      width = getWidth();
    }
    // The gesture detector sees each event first, and an event it consumes goes no further.
    if (!disabled && gestureDetector.onTouchEvent(event)) {
      return true;
    }

    // Shifts the event's x by the current drag distance before the cases below and the list handle
    // it.
    event.offsetLocation(deltaX, 0);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        requestDisallowInterceptTouchEvent(false);
        if (velocityTracker != null) {
          if (dragging) {
            float dragDistance = event.getRawX() - downX;
            velocityTracker.addMovement(event);
            velocityTracker.computeCurrentVelocity(1000);
            float velocityX = velocityTracker.getXVelocity();
            float velocityY = velocityTracker.getYVelocity();
            boolean dismissed = false;
            boolean dismissRight = false;
            RSItem item = (RSItem) swipedView.getTag();

            // A mostly horizontal fling whose speed lies between the threshold and the maximum
            // decides the direction, provided the finger also moved past touch slop that way.
            if (Math.abs(velocityX) > Math.abs(velocityY)
                && -maxFlingVelocity < velocityX && velocityX < -velocityThreshold) {
              if (dragDistance < -touchSlop) {
                dismissed = true;
                dismissRight = true;
              }
            } else if (Math.abs(velocityX) > Math.abs(velocityY)
                && velocityThreshold < velocityX && velocityX < maxFlingVelocity) {
              if (dragDistance > touchSlop) {
                dismissed = true;
                dismissRight = false;
              }
            } else if (dragDistance < -width / 3) {
              dismissed = true;
              dismissRight = true;
            } else if (dragDistance > width / 3) {
              dismissed = true;
            }
            if (dismissed) {
              if (dismissRight) {
                // When bit 0x20 is clear, the row slides to -width while fading out, and
                // RemoveSwipedRunnable runs after the same duration; animating blocks new touches
                // and inserts in the meantime.
                if ((item.position & 0x20) == 0) {
                  animating = true;
                  swipedView.animate().translationX(-width).alpha(0).setDuration(animDuration)
                      .start();
                  swipedView.postDelayed(new RemoveSwipedRunnable(this, item), animDuration);
                }
              } else {
                // A right dismissal only calls onItemSwiped when bit 0x40 is clear; the row itself
                // is not animated here.
                if ((item.position & 0x40) == 0) {
                  itemDragListener.onItemSwiped(item);
                }
              }
            } else {
              // Not dismissed: the row slides back to 0, and ResetTranslationListener receives the
              // animation events.
              swipedView.animate().translationX(0).setDuration(animDuration)
                  .setListener(new ResetTranslationListener(this));
              itemDragListener.onDragCancelled();
            }
          }
          if (velocityTracker != null) {
            velocityTracker.recycle();
          }
          velocityTracker = null;
          downX = 0F;
          deltaX = 0F;
          dragging = false;
        }
        break;

      case MotionEvent.ACTION_DOWN:
        if (disabled || animating) {
          break;
        }
        swipedView = findChildViewUnder(event);
        if (swipedView == null) {
          return false;
        }
        RSItem item = (RSItem) swipedView.getTag();
        if (item.getGroup().getPriority() == 10) {
          restoreAllAlpha();
        }
        downX = event.getRawX();
        downY = event.getRawY();
        // A tracker left over from an earlier gesture is recycled before a new one is obtained.
        if (velocityTracker != null) {
          velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        break;

      case MotionEvent.ACTION_MOVE:
        if (velocityTracker == null || disabled || animating) {
          break;
        }

        velocityTracker.addMovement(event);
        float dx = event.getRawX() - downX;
        deltaX = dx;
        float dy = event.getRawY() - downY;
        RSItem swipedItem = (RSItem) swipedView.getTag();
        // On the first move past slop, RecyclerView is sent a copied cancel event so it drops its
        // own handling of this gesture; the copy is recycled and the original event is kept.
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
          dragging = true;
          itemDragListener.onDragStarted(swipedItem);
          event = MotionEvent.obtain(event);
          event.setAction(MotionEvent.ACTION_CANCEL
              | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
          super.onTouchEvent(event);
          event.recycle();
        }
        if (dragging) {
          requestDisallowInterceptTouchEvent(true);
          swipedItem = (RSItem) swipedView.getTag();
          // A right drag moves the row up to width/3 and fades the other rows; with width 900 and
          // dx 150 they reach alpha 0.5 (0.4 for priority-10 rows while dimmed), and at the cap
          // they are fully transparent.
          if (dx > 0) {
            if ((swipedItem.position & 0x40) == 0) {
              // Past a third of the width the view stops following and the excess is reported.
              if (dx > width / 3) {
                itemDragListener.onDragMoved((int) dx - width / 3);
                dx = width / 3;
              } else {
                itemDragListener.onDragMoved(0);
              }
              swipedView.setTranslationX(dx);
              for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (child != swipedView) {
                  RSItem childItem = (RSItem) child.getTag();
                  float alpha = Math.max(0, Math.min(1, 1F - Math.abs(dx) * 3 / width));
                  if (childItem.getGroup().getPriority() == 10
                      && priorityDimmed) {
                    if (alpha > PRIORITY_STAY_ALPHA) {
                      alpha = PRIORITY_STAY_ALPHA;
                    }
                  }
                  ItemHolder holder = (ItemHolder) getChildViewHolder(child);
                  if (holder != null) {
                    holder.setItemAlpha(alpha);
                  }
                }
              }
            } else {
              // When bit 0x40 is set, the row stays in place and opaque.
              swipedView.setTranslationX(0);
              ItemHolder holder = (ItemHolder) getChildViewHolder(swipedView);
              if (holder != null) {
                holder.setItemAlpha(1);
              }
            }
          } else {
            // A left drag fades only the dragged row, reaching alpha 0 at half the width; bit 0x20
            // holds it at 0, so it stays opaque.
            if ((swipedItem.position & 0x20) != 0) {
              dx = 0;
            }
            swipedView.setTranslationX(dx);
            float alpha = Math.max(0, Math.min(1, 1F - Math.abs(dx) * 2 / width));
            ItemHolder holder = (ItemHolder) getChildViewHolder(swipedView);
            if (holder != null) {
              holder.setItemAlpha(alpha);
            }
          }
          // The move is consumed, so RecyclerView does not scroll during a drag.
          return true;
        }
        break;
    }

    return super.onTouchEvent(event);
  }

}
