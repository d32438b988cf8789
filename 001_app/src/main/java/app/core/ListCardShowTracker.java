/*
 * Reports each list item view as shown 300 ms after it is tracked, once per item id until reset,
 * while the list is attached, visible and not hidden by an ancestor. onScrolled must succeed
 * first: it stores the list, turns tracking on and tracks every visible child. Each view keeps one
 * task in its tag, so untrackView cancels the same Runnable trackView posted.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.log.R;

import java.util.ArrayList;
import java.util.List;

public class ListCardShowTracker {

  private static final int TAG_KEY = R.id.tag_log_card_show_action;

  /**
   * Ids already reported; a task whose id is listed does nothing.
   */
  private final List<Long> shownIds = new ArrayList<Long>();
  private boolean enabled = false;
  private AbsListView listView;

  class ListCardShowTask implements Runnable {

    private View v;
    private long id;

    public ListCardShowTask setView(View v) {
      this.v = v;
      return this;
    }

    public ListCardShowTask setId(long id) {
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
      // A context implementing CardShowCallback takes the report; otherwise the view inspector
      // records it.
      Context context = v.getContext();
      if (context instanceof CardShowCallback) {
        ((CardShowCallback) context).onLogCardShow(v);
      } else {
        ViewInspector.getInstance().recordShow(v);
      }
      shownIds.add(id);
    }

  }

  private boolean canTrack() {
    if (listView == null) {
      return false;
    }
    if (!LogViewUtils.isAttachedToDecor(listView)) {
      return false;
    }
    if (listView.getVisibility() != View.VISIBLE) {
      return false;
    }
    Boolean maybeBlock = LogViewUtils.findBlockingParent(listView);
    // findBlockingParent gives only false or null, so a blocked list yields false.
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
    // The task's id is updated even when nothing is posted, keeping the tagged task in step with
    // the view's latest item.
    ListCardShowTask task = prepareShowTask(v, id);

    if (!enabled) {
      return;
    }
    if (!canTrack()) {
      return;
    }

    v.postDelayed(task, 300);
  }

  public void untrackView(View v) {
    // Creates and tags a task if the view has none, so there is always a Runnable to remove.
    ListCardShowTask task = getOrCreateTask(v);
    v.removeCallbacks(task);
  }

  public void onScrolled(AbsListView listView) {
    this.listView = listView;

    if (!canTrack()) {
      return;
    }
    enabled = true;
    int firstIndex = listView.getFirstVisiblePosition();
    int lastIndex = listView.getLastVisiblePosition();
    for (int i = firstIndex; i <= lastIndex; i++) {
      // The child index is relative to the first visible position, e.g. positions 5 to 7 map to
      // children 0 to 2.
      View child = listView.getChildAt(i - listView.getFirstVisiblePosition());
      trackView(child, listView.getAdapter().getItemId(i));
    }
  }

  public void reset() {
    listView = null;
    shownIds.clear();
    enabled = false;
  }

  private ListCardShowTask prepareShowTask(View v, long id) {
    ListCardShowTask task = getOrCreateTask(v);
    task.setId(id);
    return task;
  }

  private ListCardShowTask getOrCreateTask(View v) {
    ListCardShowTask task = (ListCardShowTask) v.getTag(TAG_KEY);
    if (task == null) {
      task = new ListCardShowTask().setView(v);
      v.setTag(TAG_KEY, task);
    }
    return task;
  }
}
