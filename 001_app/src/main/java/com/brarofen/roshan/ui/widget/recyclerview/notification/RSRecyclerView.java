/*
 * Holds notifications in a RecyclerView and keeps its own ordered item list, which it inserts into
 * by group priority and then newest timestamp first. It replaces an item that has the same key and
 * adds or removes divider rows around groups whose hasDivider is true. initialize installs a fixed
 * adapter and linear layout manager, and the public setAdapter and setLayoutManager do nothing.
 * While dragState is not idle, addItem and removeItem queue PendingAction objects, which run in
 * order once setDragState returns to idle. The swipe listener, tap detector and animation
 * runnables reach private state through the static accessors at the end.
 */
package com.brarofen.roshan.ui.widget.recyclerview.notification;

import android.animation.TypeEvaluator;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.ui.widget.recyclerview.TopGlowRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.CardAction;
import app.core.ClearAllRunnable;
import app.core.ItemWrapper;
import app.core.NotificationViewHolder;
import app.core.RecycleListener;
import app.core.SlideOutRunnable;
import app.core.NotificationSwipeTouchListener;
import app.core.TapGestureListener;
import app.core.WaitAnimatorRunnable;

public class RSRecyclerView extends TopGlowRecyclerView {
  /**
   * Backs ItemAdapter directly, DividerItem rows included, so list positions equal adapter
   * positions and every mutation below is paired with a matching notify call.
   */
  private final List<RSItem> items;
  private DragListener dragListener;
  private DataChangeListener dataChangeListener;
  /**
   * Holds RecyclerView.SCROLL_STATE_* constants; any value other than IDLE makes addItem and
   * removeItem queue their work, bypasses the tap detector and makes dismissAll return at once.
   */
  private int dragState;
  private RecyclerView.Adapter itemAdapter;
  /**
   * Filled only while not idle; run in insertion order and then cleared by flushPendingActions.
   */
  private final List<PendingAction> pendingActions;
  /**
   * Set through setDraggingHolder and reset to null whenever the state returns to idle.
   */
  private NotificationViewHolder draggingHolder;
  private boolean showTopDivider;
  private int touchSlop2;
  private float touchDownX;
  private RecyclerView.OnItemTouchListener touchInterceptor;
  private VelocityTracker velocityTracker;
  /**
   * A dimension resource converted to pixels; the int cast drops any fraction.
   */
  private int flingThresholdX;
  private int maxFlingVelocity;
  private float swipeOffset;
  private ItemWrapper pageContext;

  interface PendingAction {
    void run();
  }

  class PendingRemoveByKey implements PendingAction {
    private final String key;

    public PendingRemoveByKey(String key) {
      this.key = key;
    }

    @Override
    public void run() {
      // Runs from flushPendingActions after setDragState has already stored IDLE, so this call
      // applies the removal instead of queueing it again.
      removeItem(key);
    }
  }

  class PendingAddItem implements PendingAction {
    private final RSItem item;

    public PendingAddItem(RSItem item) {
      this.item = item;
    }

    @Override
    public void run() {
      // Like PendingRemoveByKey, this runs once the state is idle, so the item is inserted
      // immediately.
      addItem(item);
    }
  }

  private final GestureDetector gestureDetector;

  /**
   * All three constructors set the same fields before initialize, which needs touchInterceptor
   * already built because it registers it with addOnItemTouchListener.
   */
  public RSRecyclerView(Context context) {
    super(context);
    dragListener = new NoOpDragListener();
    dataChangeListener = new NoOpDataChangeListener();
    dragState = RecyclerView.SCROLL_STATE_IDLE;
    items = new ArrayList<RSItem>();
    pendingActions = new ArrayList<PendingAction>();
    showTopDivider = true;
    touchInterceptor = new NotificationSwipeTouchListener(this);
    gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
    initialize();
  }

  public RSRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    dragListener = new NoOpDragListener();
    dataChangeListener = new NoOpDataChangeListener();
    dragState = RecyclerView.SCROLL_STATE_IDLE;
    items = new ArrayList<RSItem>();
    pendingActions = new ArrayList<PendingAction>();
    showTopDivider = true;
    touchInterceptor = new NotificationSwipeTouchListener(this);
    gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
    initialize();
  }

  public RSRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    dragListener = new NoOpDragListener();
    dataChangeListener = new NoOpDataChangeListener();
    dragState = RecyclerView.SCROLL_STATE_IDLE;
    items = new ArrayList<RSItem>();
    pendingActions = new ArrayList<PendingAction>();
    showTopDivider = true;
    touchInterceptor = new NotificationSwipeTouchListener(this);
    gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
    initialize();
  }

  /**
   * Does nothing so the list's own layout manager stays; initialize reaches the real one through
   * super.setLayoutManager.
   */
  @Override
  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    //Unsupported
  }

  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {
    //Unsupported
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // Only while idle does the tap detector see the event; if it consumes it, the ||
    // short-circuits and RecyclerView's own scrolling does not get it.
    if (dragState == RecyclerView.SCROLL_STATE_IDLE) {
      return gestureDetector.onTouchEvent(e) || super.onTouchEvent(e);
    } else {
      return super.onTouchEvent(e);
    }
  }

  /**
   * A null listener becomes a no-op object, so the dragListener field is never null.
   */
  public void setOnItemDraggedListener(DragListener dragListener) {
    if (dragListener != null) {
      this.dragListener = dragListener;
    } else {
      this.dragListener = new NoOpDragListener();
    }
  }

  public void setOnDataChangedListener(DataChangeListener dataChangeListener) {
    if (dataChangeListener != null) {
      this.dataChangeListener = dataChangeListener;
    } else {
      this.dataChangeListener = new NoOpDataChangeListener();
    }
  }

  /**
   * Passed to every holder factory in createItemViewHolder, so it should be set before the adapter
   * creates holders; otherwise the factories receive null.
   */
  public void setPageContext(ItemWrapper pageContext) {
    this.pageContext = pageContext;
  }

  private void initialize() {
    ViewConfiguration vc = ViewConfiguration.get(getContext());
    touchSlop2 = vc.getScaledTouchSlop();
    flingThresholdX = (int) getResources().getDimension(R.dimen.unlock_velocity_threshold_x);
    maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

    // The adapter and layout manager go through super because the overrides here ignore their
    // arguments.
    itemAdapter = new ItemAdapter();
    setRecyclerListener(new RecycleListener(this));
    super.setAdapter(itemAdapter);
    super.setLayoutManager(new LinearLayoutManager(getContext()));
    setItemAnimator(new DefaultItemAnimator());
    addOnItemTouchListener(touchInterceptor);
  }

  @Override
  public ViewHolder getChildViewHolder(View child) {
    // Accepts a null child and returns null, so callers need only check the holder they get back.
    return child == null ? null : super.getChildViewHolder(child);
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  /**
   * Example, with priorities [DIV, 3, 3, DIV, 1] and a new priority-3 item: the first loop skips
   * higher-priority rows and dividers to position 1. The second loop extends through equal
   * priorities and dividers to end 4. The third loop moves past newer timestamps, so the item
   * lands after rows with larger timestamps. Dividers report timestamp 0, so for a timestamp of
   * zero or more the scan stops at them.
   */
  public void addItem(RSItem item) {
    if (dragState != RecyclerView.SCROLL_STATE_IDLE) {
      pendingActions.add(new PendingAddItem(item));
      return;
    }
    int position = 0;
    int priority = item.getGroup().getPriority();
    while (position < items.size() && (items.get(position).getGroup() == RSItem.RSGroup.DIVIDER ||
        priority < items.get(position).getGroup().getPriority())) {
      position++;
    }
    int end = position;
    while (end < items.size() && (items.get(end).getGroup() == RSItem.RSGroup.DIVIDER ||
        priority <= items.get(end).getGroup().getPriority())) {
      end++;
    }
    int insertTo = position;
    long timestamp = item.getTimestamp();
    while (insertTo < end && timestamp < items.get(insertTo).getTimestamp()) {
      insertTo++;
    }
    String key = item.getKey();
    // A null or empty key is never matched, so such an item is always inserted as new.
    if (!TextUtils.isEmpty(key)) {
      // Only the band [position, end) is searched, so an item with this key but a different
      // priority is not found here.
      for (int i = position; i < end; i++) {
        if (key.equals(items.get(i).getKey())) {
          if (i == insertTo) {
            items.set(insertTo, item);
            itemAdapter.notifyItemChanged(insertTo);
          } else {
            items.remove(i);
            // Removing an earlier row shifts the target down one; for example, a match at 1 with
            // insertTo 3 is reinserted at 2.
            if (i < insertTo) {
              insertTo--;
            }
            items.add(insertTo, item);
            itemAdapter.notifyItemMoved(i, insertTo);
            itemAdapter.notifyItemChanged(insertTo);
          }
          // A replaced item is reported through onItemAdded too, the same callback as a new
          // insertion.
          scrollToPosition(0);
          updateDividers();
          dataChangeListener.onItemAdded(item);
          return;
        }
      }
    }
    items.add(insertTo, item);
    itemAdapter.notifyItemInserted(insertTo);
    updateDividers();
    scrollToPosition(0);
    dataChangeListener.onItemAdded(item);
  }

  public void removeItem(String key) {
    if (dragState != RecyclerView.SCROLL_STATE_IDLE) {
      pendingActions.add(new PendingRemoveByKey(key));
      return;
    }
    // Removes only the first row whose key matches; TextUtils.equals also handles a null key.
    for (int i = 0; i < items.size(); i++) {
      RSItem item = items.get(i);
      if (TextUtils.equals(key, item.getKey())) {
        items.remove(i);
        itemAdapter.notifyItemRemoved(i);
        updateDividers();
        dataChangeListener.onItemRemoved(item);
        return;
      }
    }
  }

  private void setDragState(int dragState) {
    // Returning early on an unchanged state keeps the idle branch from flushing twice.
    if (this.dragState == dragState) {
      return;
    }
    // Stored before the switch so that the flushed actions see IDLE and apply directly.
    this.dragState = dragState;
    switch (this.dragState) {
      case RecyclerView.SCROLL_STATE_IDLE:
        draggingHolder = null;
        flushPendingActions();
        break;
    }
  }

  private void flushPendingActions() {
    for (PendingAction action : pendingActions) {
      action.run();
    }
    pendingActions.clear();
  }

  public void dismissAll() {
    // Ignored while a drag or settle is in progress; otherwise SETTLING makes further adds and
    // removes queue until the state returns to idle.
    if (dragState != RecyclerView.SCROLL_STATE_IDLE) {
      return;
    }
    setDragState(RecyclerView.SCROLL_STATE_SETTLING);
    int itemCount = 0;
    // Visible children are walked from the bottom up, each delayed another 100 ms; with 3 holders
    // the slides start at 0, 100 and 200 ms and ClearAllRunnable runs at 3*100+200 = 500 ms, or at
    // once when there are none.
    for (int i = getChildCount() - 1; i >= 0; i--) {
      View child = getChildAt(i);
      NotificationViewHolder holder = (NotificationViewHolder) getChildViewHolder(child);
      if (holder != null) {
        child.postDelayed(new SlideOutRunnable(this, child), itemCount * 100);
        itemCount++;
      }
    }
    long delayTime = itemCount == 0 ? 0 : itemCount * 100 + 200;
    postDelayed(new ClearAllRunnable(this), delayTime);
  }

  /**
   * Applies to attached children only; holders off screen are not touched.
   */
  public void resetItemViews() {
    for (int i = getChildCount() - 1; i >= 0; i--) {
      NotificationViewHolder holder = (NotificationViewHolder) getChildViewHolder(getChildAt(i));
      if (holder != null) {
        holder.resetView();
      }
    }
  }

  private void writeItemAlpha(View child, float alpha) {
    NotificationViewHolder holder = (NotificationViewHolder) getChildViewHolder(child);
    if (holder != null) {
      holder.setItemAlpha(alpha);
    }
  }

  /**
   * A child with no holder reads as fully opaque.
   */
  private float readItemAlpha(View child) {
    NotificationViewHolder holder = (NotificationViewHolder) getChildViewHolder(child);
    if (holder != null) {
      return holder.getItemAlpha();
    }
    return 1;
  }

  /**
   * Interpolates linearly and writes the alpha to targetView's holder as a side effect; for
   * example, start 1, end 0 and fraction 0.25 write 0.75. It returns null, so the animated value
   * itself is not used.
   */
  public class AlphaEvaluator implements TypeEvaluator {
    private final View targetView;

    public AlphaEvaluator(View targetView, NotificationSwipeTouchListener swipeTouchListener2) {
      this(targetView);
    }

    private AlphaEvaluator(View targetView) {
      this.targetView = targetView;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
      return evaluateAlpha(fraction, (Float) startValue, (Float) endValue);
    }

    public Float evaluateAlpha(float fraction, Float startValue, Float endValue) {
      float alpha = startValue + (endValue - startValue) * fraction;
      RSRecyclerView.this.writeItemAlpha(this.targetView, alpha);
      return null;
    }
  }

  private void postRefresh() {
    post(new WaitAnimatorRunnable(this));
  }

  private void resetVelocityTracker() {
    // Recycles the old tracker before obtaining a new one, so each gesture starts with an empty
    // tracker.
    if (velocityTracker != null) {
      velocityTracker.recycle();
    }
    velocityTracker = VelocityTracker.obtain();
  }

  /**
   * Returns |translationX| / width clamped to [0, 1]; width 400 with translation -100 gives 0.25,
   * and translation 600 gives 1.
   */
  private float computeSwipeRatio(View targetView) {
    float width = targetView.getMeasuredWidth();
    float value = targetView.getTranslationX() / width;
    value = Math.abs(value);
    value = Math.max(0, value);
    value = Math.min(value, 1);
    return value;
  }

  // 2 when the view is shifted to the right (or not at all), 1 when shifted to the left
  private int computeSwipeDirection(View targetView) {
    float value = targetView.getTranslationX();
    if (value >= 0) {
      return 2;
    } else {
      return 1;
    }
  }

  /**
   * Takes effect on the next updateDividers call.
   */
  public void setShowTopDivider(boolean value) {
    showTopDivider = value;
  }

  /**
   * Pass one walks backwards so that inserting at or after i never shifts rows not yet visited.
   * Each hasDivider item gets a divider before it (at the top only when showTopDivider is set) and
   * one after it. Pass two drops dividers that have no hasDivider neighbour, and pass three strips
   * a top divider when it is hidden. Example: [A] with showTopDivider becomes [DIV, A, DIV].
   */
  public void updateDividers() {
    for (int i = items.size() - 1; i >= 0; i--) {
      if (items.get(i).getGroup().hasDivider()) {
        int insertPosition = i;
        if (i == 0) {
          if (showTopDivider) {
            items.add(i, new DividerItem());
            itemAdapter.notifyItemInserted(i);
            // After inserting before the item, the item sits one index later; insertPosition
            // follows it, so the divider after it is checked at the right place.
            insertPosition++;
          }
        } else if (items.get(i - 1).getGroup() != RSItem.RSGroup.DIVIDER) {
          items.add(i, new DividerItem());
          itemAdapter.notifyItemInserted(i);
          insertPosition++;
        }
        // Testing for the last index first keeps get(insertPosition + 1) from running past the
        // end.
        if (insertPosition == items.size() - 1 || items.get(insertPosition + 1).getGroup() != RSItem.RSGroup.DIVIDER) {
          items.add(insertPosition + 1, new DividerItem());
          itemAdapter.notifyItemInserted(insertPosition + 1);
        }
      }
    }
    for (int i = items.size() - 1; i >= 0; i--) {
      if (items.get(i).getGroup() == RSItem.RSGroup.DIVIDER) {
        // A trailing divider survives only after a hasDivider item, and a leading one only before
        // such an item.
        if (i == items.size() - 1) {
          if (i - 1 < 0 || !items.get(i - 1).getGroup().hasDivider()) {
            items.remove(i);
            itemAdapter.notifyItemRemoved(i);
          }
        } else if (i == 0) {
          if (i + 1 >= items.size() || !items.get(i + 1).getGroup().hasDivider()) {
            items.remove(i);
            itemAdapter.notifyItemRemoved(i);
          }
        } else {
          // A middle divider needs a hasDivider item on at least one side.
          if (!items.get(i + 1).getGroup().hasDivider() && !items.get(i - 1).getGroup().hasDivider()) {
            items.remove(i);
            itemAdapter.notifyItemRemoved(i);
          }
        }
      }
    }
    if (!showTopDivider && items.size() > 0) {
      if (items.get(0).getGroup() == RSItem.RSGroup.DIVIDER) {
        items.remove(0);
        itemAdapter.notifyItemRemoved(0);
      }
    }
  }

  class ItemAdapter extends RecyclerView.Adapter {

    private ItemAdapter() {
    }

    public NotificationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      // getItemViewType returns the RSViewType ordinal, and indexing values() with it recovers the
      // type whose factory builds the holder.
      NotificationViewHolder holder = RSItem.RSViewType.values()[viewType].getHolderFactory().create(pageContext);
      // The factories inflate with no parent, so a card would be only as wide as its text: each spans the list.
      holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return holder;
    }

    public void bindItemViewHolder(NotificationViewHolder holder, int position) {
      holder.bind(items.get(position));
      // Recycled holders may come from a swiped or faded view, so the offset and alpha are
      // restored on every bind.
      holder.itemView.setTranslationX(0);
      holder.setItemAlpha(1.0f);
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      return items.get(position).getViewType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindItemViewHolder((NotificationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createItemViewHolder(parent, viewType);
    }
  }

  /**
   * Fetched by the helpers through getDragListener.
   */
  public static interface DragListener {
    void onItemDragged(View itemView, RSItem item, int direction);

    void onDragMoved(float swipePercent, int direction);

    void onItemDragStarted(RSItem item);

    void onItemDropped(RSItem item);

    void onItemDragEnded(RSItem item);

    void onDragStateChanged(int dragState);
  }

  /**
   * In this file addItem calls onItemAdded and removeItem calls onItemRemoved.
   */
  public static interface DataChangeListener {
    void onItemAdded(RSItem item);

    void onItemUpdated(RSItem item);

    void onItemRemoved(RSItem item);
  }

  /**
   * Empty implementations used by default and whenever a setter receives null.
   */
  class NoOpDragListener implements DragListener {
    private NoOpDragListener() {
    }

    @Override
    public void onItemDragged(View itemView, RSItem item, int direction) {
    }

    @Override
    public void onDragMoved(float swipePercent, int direction) {
    }

    @Override
    public void onItemDragStarted(RSItem item) {
    }

    @Override
    public void onItemDropped(RSItem item) {
    }

    @Override
    public void onItemDragEnded(RSItem item) {
    }

    @Override
    public void onDragStateChanged(int dragState) {
    }
  }

  class NoOpDataChangeListener implements DataChangeListener {
    private NoOpDataChangeListener() {
    }

    @Override
    public void onItemAdded(RSItem item) {
    }

    @Override
    public void onItemUpdated(RSItem item) {
    }

    @Override
    public void onItemRemoved(RSItem item) {
    }
  }

  /**
   * The null key never equals a real key in addItem's search, and the zero timestamp marks where
   * addItem's timestamp scan stops.
   */
  static class DividerItem extends RSItem {
    public DividerItem() {
      super(2);
    }

    @Override
    public RSGroup getGroup() {
      return RSGroup.DIVIDER;
    }

    @Override
    public RSViewType getViewType() {
      return RSViewType.DIVIDER;
    }

    @Override
    public String getKey() {
      return null;
    }

    @Override
    public long getTimestamp() {
      return 0;
    }

    @Override
    public PendingIntent getContentIntent() {
      return null;
    }

    @Override
    public CardAction getIcon() {
      return null;
    }
  }

  /**
   * Binds nothing and shows no time; the factory inflates rs_divider_item with the application
   * context and no parent.
   */
  public static class DividerViewHolder extends NotificationViewHolder<RSItem> {

    private DividerViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bindItem(RSItem item) {
    }

    @Override
    public void refreshTime() {
    }

    public static class DividerViewHolderFactory extends NotificationViewHolder.Factory {
      @Override
      public NotificationViewHolder create(ItemWrapper pageContext) {
        return new DividerViewHolder(View.inflate(RoshanApplication.getProcessConfig().getContext(),
            R.layout.rs_divider_item, null));
      }
    }
  }

  // Accessors used by the touch, gesture and animation helpers
  public static float getSwipeRatio(RSRecyclerView rsRecyclerView, View child) {
    return rsRecyclerView.computeSwipeRatio(child);
  }

  public static VelocityTracker getVelocityTracker(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.velocityTracker;
  }

  public static void resetVelocityTrackerOf(RSRecyclerView rsRecyclerView) {
    rsRecyclerView.resetVelocityTracker();
  }

  public static int getFlingThresholdX(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.flingThresholdX;
  }

  public static int getMaxFlingVelocity(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.maxFlingVelocity;
  }

  public static NotificationViewHolder getDraggingHolder(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.draggingHolder;
  }

  public static NotificationViewHolder setDraggingHolder(RSRecyclerView rsRecyclerView, NotificationViewHolder holder) {
    // Returns the value just assigned.
    return rsRecyclerView.draggingHolder = holder;
  }

  public static float setSwipeOffset(RSRecyclerView rsRecyclerView, float value) {
    return rsRecyclerView.swipeOffset = value;
  }

  public static float getSwipeOffset(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.swipeOffset;
  }

  public static float getTouchDownX(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.touchDownX;
  }

  public static float setTouchDownX(RSRecyclerView rsRecyclerView, float value) {
    return rsRecyclerView.touchDownX = value;
  }

  public static int getTouchSlop(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.touchSlop2;
  }

  /**
   * Posts a WaitAnimatorRunnable to run after the current message on this view's handler.
   */
  public static void triggerRefresh(RSRecyclerView rsRecyclerView) {
    rsRecyclerView.postRefresh();
  }

  /**
   * Returns the live list, not a copy, so a caller that changes it must notify getItemAdapter
   * itself.
   */
  public static List getItems(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.items;
  }

  public static void setItemAlpha(RSRecyclerView rsRecyclerView, View item, float alpha) {
    rsRecyclerView.writeItemAlpha(item, alpha);
  }

  public static void applyDragState(RSRecyclerView rsRecyclerView, int dragState) {
    rsRecyclerView.setDragState(dragState);
  }

  public static int getSwipeDirection(RSRecyclerView rsRecyclerView, View item) {
    return rsRecyclerView.computeSwipeDirection(item);
  }

  public static DataChangeListener getDataChangeListener(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.dataChangeListener;
  }

  /**
   * Identical to hitTestTouch; both return findChildAt for the event.
   */
  public static View hitTestChild(RSRecyclerView rsRecyclerView, MotionEvent e) {
    return rsRecyclerView.findChildAt(e);
  }

  public static DragListener getDragListener(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.dragListener;
  }

  public static int getDragState(RSRecyclerView rsRecyclerView) {
    // Lets helpers check whether the list is idle before acting.
    return rsRecyclerView.dragState;
  }

  public static View hitTestTouch(RSRecyclerView rsRecyclerView, MotionEvent e) {
    return rsRecyclerView.findChildAt(e);
  }

  public static RecyclerView.Adapter getItemAdapter(RSRecyclerView rsRecyclerView) {
    return rsRecyclerView.itemAdapter;
  }

  public static float getItemAlpha(RSRecyclerView rsRecyclerView, View item) {
    return rsRecyclerView.readItemAlpha(item);
  }
}
