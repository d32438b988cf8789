/*
 * Reports the trackable views inside each RecyclerView item as shown, 300 ms after tracking, at
 * most once per item id until reset. onScrolled stores the recycler view and, if it is attached,
 * visible and not hidden by an ancestor, enables tracking and tracks each current child; before
 * that, trackView posts nothing. Each item view keeps one task in its tag, so untrackView cancels
 * the Runnable trackView posted.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.log.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerCardShowTracker {

  private static final int TAG_KEY = R.id.tag_log_card_show_action;

  /**
   * Item ids already reported; run skips a task whose id is listed.
   */
  private final List<Long> shownIds = new ArrayList<Long>();
  private boolean enabled = false;

  private RecyclerView recyclerView;

  class RecyclerCardShowTask implements Runnable {

    private View v;
    private long id;

    public RecyclerCardShowTask setView(View v) {
      this.v = v;
      return this;
    }

    public RecyclerCardShowTask setId(long id) {
      this.id = id;
      return this;
    }

    @Override
    public void run() {
      if (!enabled) {
        return;
      }
      if (shownIds.contains(id)) {
        return;
      }
      // One item may report several views, found by collectCardViews.
      List<View> views = new ArrayList<View>();
      collectCardViews(v, views);
      Context context = v.getContext();
      // The callback is looked up once and, if present, receives every collected view instead of
      // the view inspector.
      CardShowCallback callback = context instanceof CardShowCallback ? (CardShowCallback) context : null;
      for (View view : views) {
        if (callback != null) {
          callback.onLogCardShow(view);
        } else {
          ViewInspector.getInstance().recordShow(view);
        }
      }
      // The id is marked only after all views are reported, so later tasks for it do nothing.
      shownIds.add(id);
    }

  }

  private boolean canTrack() {
    if (recyclerView == null) {
      return false;
    }
    if (!LogViewUtils.isAttachedToDecor(recyclerView)) {
      return false;
    }
    if (recyclerView.getVisibility() != View.VISIBLE) {
      return false;
    }
    Boolean maybeBlock = LogViewUtils.findBlockingParent(recyclerView);
    if (maybeBlock != null) {
      return maybeBlock;
    }
    return true;
  }

  public void trackView(View v, long id) {
    if (!SystemUtil.isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
      return;
    }
    if (!ViewInspector.isTrackable(v)) {
      return;
    }

    if (!enabled) {
      return;
    }
    if (!canTrack()) {
      return;
    }

    // The task's id is set only here, after all checks pass, so a skipped call leaves the tagged
    // id unchanged.
    RecyclerCardShowTask task = prepareShowTask(v, id);
    v.postDelayed(task, 300);
  }

  public void untrackView(View v) {
    RecyclerCardShowTask task = getOrCreateTask(v);
    v.removeCallbacks(task);
  }

  public void onScrolled(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    if (!canTrack()) {
      return;
    }
    enabled = true;

    for (int i = 0; i < recyclerView.getChildCount(); i++) {
      View child = recyclerView.getChildAt(i);
      // The id is looked up by the child's adapter position, as the adapter gives it on attach.
      trackView(child,
          recyclerView.getAdapter().getItemId(recyclerView.getChildAdapterPosition(child)));
    }
  }

  public void reset() {
    this.recyclerView = null;
    shownIds.clear();
    enabled = false;
  }

  /**
   * Depth-first: a trackable view is collected and its children are searched only if the inspector
   * allows descending; a non-trackable view group is always searched. E.g. a trackable card the
   * inspector won't descend into yields just that card.
   */
  private void collectCardViews(View v, List<View> output) {
    if (ViewInspector.isTrackable(v)) {
      output.add(v);
      if (!ViewInspector.getInstance().canDescend(v)) {
        return;
      }
    }
    if (!(v instanceof ViewGroup)) {
      return;
    }
    ViewGroup vg = (ViewGroup) v;
    for (int i = 0; i < vg.getChildCount(); i++) {
      collectCardViews(vg.getChildAt(i), output);
    }
  }

  private RecyclerCardShowTask prepareShowTask(View v, long id) {
    RecyclerCardShowTask task = getOrCreateTask(v);
    task.setId(id);
    return task;
  }

  private RecyclerCardShowTask getOrCreateTask(View v) {
    RecyclerCardShowTask task = (RecyclerCardShowTask) v.getTag(TAG_KEY);
    if (task == null) {
      task = new RecyclerCardShowTask().setView(v);
      v.setTag(TAG_KEY, task);
    }
    return task;
  }
}
