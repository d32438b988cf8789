/*
 * Holds the ordered binders for one item view and runs them. add and replace register a binder
 * under a view id, with the presenter's tag as its initial data. updateAll and recycleAll resolve
 * each binder's target view through one shared ViewHelper, then call onBind or onUnbind in
 * insertion order. A binder whose id finds no view is logged and skipped for that pass.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class Presenter {

  public final Context context;
  public final View view;
  public final Object tag;

  private final ViewHelper viewHelper;
  private final List<ViewBinder> binders;

  public Presenter(View itemView) {
    this(itemView, null);
  }

  public Presenter(View itemView, Object tag) {
    this.view = itemView;
    this.tag = tag;
    this.context = itemView.getContext();
    this.viewHelper = new ViewHelper(itemView);
    this.binders = new LinkedList<ViewBinder>();
  }

  public void updateAll(Object data) {
    ViewBinder viewBinder;
    for (int i = 0; i < binders.size(); i++) {
      viewBinder = bindBinder(binders, i);
      if (viewBinder != null) {
        viewBinder.onBind(data);
      }
    }
  }

  public void recycleAll() {
    ViewBinder viewBinder;
    for (int i = 0; i < binders.size(); i++) {
      viewBinder = bindBinder(binders, i);
      if (viewBinder != null) {
        viewBinder.onUnbind();
      }
    }
  }

  private ViewBinder bindBinder(List<ViewBinder> binders, int index) {
    int viewId = binders.get(index).viewId;
    // View id 0 means the item view itself; any other id is looked up through the shared helper,
    // and select also moves that helper's current view to the result.
    View targetView = viewId == 0 ? view : getViewHelper().select(viewId).getCurrentView();
    if (targetView == null) {
      DebugLog.warn("Presenter", "IGNORED, VIEW ID NOT FOUND:" + Integer.toHexString(viewId));
      return null;
    }
    ViewBinder viewBinder = binders.get(index);
    viewBinder.view = targetView;
    viewBinder.presenter = this;
    return viewBinder;
  }

  public Presenter add(int viewId, ViewBinder binder) {
    return addBinder(viewId, binder, false);
  }

  public Presenter add(ViewBinder binder) {
    return add(0, binder);
  }

  public Presenter replace(int viewId, ViewBinder binder) {
    return addBinder(viewId, binder, true);
  }

  public Presenter addBinder(int viewId, ViewBinder binder, boolean replace) {
    if (replace) {
      // Replacing drops every binder already registered under the same id, calling onUnbind only
      // on those that were resolved to a view earlier.
      for (Iterator<ViewBinder> itr = binders.iterator(); itr.hasNext(); ) {
        ViewBinder viewBinder = itr.next();
        if (viewBinder.viewId == viewId) {
          if (viewBinder.view != null) {
            viewBinder.onUnbind();
          }
          itr.remove();
        }
      }
    }
    binder.viewId = viewId;
    binder.data = tag;
    binder.presenter = this;
    binders.add(binder);
    return this;
  }

  public ViewHelper getViewHelper() {
    return viewHelper;
  }
}
