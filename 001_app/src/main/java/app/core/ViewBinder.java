/*
 * Base for a unit that binds data to one view. A Presenter or a parent binder sets view, presenter
 * and viewId before calling onBind, and getPresenter and getView throw until that has happened.
 * bindChildToView lets a binder drive nested binders under the same presenter.
 */
package app.core;

import android.content.Context;
import android.view.View;

public abstract class ViewBinder {

  View view;
  Object data;
  Presenter presenter;
  int viewId;
  private ViewHelper viewHelper;

  public void setData(Object data) {
    this.data = data;
  }

  protected abstract void onBind(Object data);

  public void onUnbind() {
  }

  public final Presenter getPresenter() {
    if (presenter == null) {
      throw new IllegalArgumentException("Please ensure this view binder is called bind()!");
    }
    return presenter;
  }

  public final View getView() {
    if (view == null) {
      throw new IllegalArgumentException("Please ensure this view binder is called bind()!");
    }
    return view;
  }

  public final Context getContext() {
    return getView().getContext();
  }

  public final Object getData() {
    return data;
  }

  public final ViewHelper getViewHelper() {
    if (viewHelper == null) {
      // Built on the first call around the view bound at that moment, then reused.
      viewHelper = new ViewHelper(getView());
    }
    return viewHelper;
  }

  protected void bindChild(ViewBinder child, Object data) {
    bindChildToView(child, view, data);
  }

  protected void bindChildToView(ViewBinder child, View view, Object data) {
    if (child == null) {
      return;
    }
    // A child already attached to a different presenter or view is refused; unset fields count as
    // free, so a new child or one rebound to the same view passes.
    if ((child.presenter != null && child.presenter != presenter)
        || (child.view != null && child.view != view)) {
      throw new IllegalArgumentException("Must be in same group!");
    }

    child.view = view;
    child.presenter = presenter;
    child.onBind(data);
  }
}
